/*
 * Checks custom views and Material internals by rendering them with Robolectric's native graphics,
 * so drawn pixels and drawable bounds are real. The themed context lets inflation resolve the app
 * theme's attributes, and layout gives each view an exact size without a parent. Each test stands
 * alone: parceling an ExtendableSavedState, the dialog button's background layers and tint,
 * foreground placement in ForegroundLinearLayout, and TextScaleTransition's animator.
 */
package ui.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.transition.TransitionValues;

import com.google.android.material.internal.ForegroundLinearLayout;
import com.google.android.material.internal.TextScaleTransition;
import com.meldaria.relaxmelodies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ui.savedstate.ExtendableSavedState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    /**
     * Wraps the application in AppTheme so inflated layouts and Material widgets can resolve theme
     * attributes.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * EXACTLY specs force the given size, and layout at the origin makes the bounds run from 0 to
     * width and from 0 to height.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void anExtendableSavedStateComesBackWholeFromAParcel() {
        ExtendableSavedState state = new ExtendableSavedState(View.BaseSavedState.EMPTY_STATE);
        Bundle first = new Bundle();
        first.putInt("count", 3);
        Bundle second = new Bundle();
        second.putString("name", "rain");
        state.states.put("first", first);
        state.states.put("second", second);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds to the start, or createFromParcel would read from the end of the data just
        // written.
        parcel.setDataPosition(0);

        ExtendableSavedState read = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        // Both bundles come back under their keys with their contents.
        assertEquals(2, read.states.size());
        assertEquals(3, read.states.get("first").getInt("count"));
        assertEquals("rain", read.states.get("second").getString("name"));
    }

    @Test
    public void theDialogButtonGetsTheRippleOverInsetBackgroundTintedAndStroked() {
        // Inflated with a null parent, so the button is measured and laid out by hand below.
        ViewGroup dialog = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        MaterialButtonView button = dialog.findViewById(R.id.btnOk);
        // The background is a ripple wrapper whose first layer is an InsetDrawable.
        assertTrue(button.getBackground() instanceof RippleWrapperDrawable);
        assertTrue(((RippleWrapperDrawable) button.getBackground()).getDrawable(0) instanceof InsetDrawable);
        layout(button, 200, 60);
        Bitmap bitmap = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        // 4dp in pixels. At density 1.0 the inset is 4, so row 5 falls in the fill and row 2 falls
        // in the transparent inset above it.
        int inset = Math.round(4 * context.getResources().getDisplayMetrics().density);
        // The fill takes the tint; the 2dp stroke lies inside the 4dp top inset.
        assertEquals(Color.parseColor("#3F51B5"), bitmap.getPixel(30, inset + 1));
        assertEquals(0, Color.alpha(bitmap.getPixel(100, inset / 2)));

        // The new tint turns the centre red, while the pixel just under the top inset keeps
        // #3F51B5, so that pixel doesn't follow the background tint.
        button.setSupportBackgroundTintList(ColorStateList.valueOf(Color.RED));
        // Clears the bitmap to transparent so pixels from the first draw can't carry over.
        bitmap.eraseColor(0);
        button.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(100, 30));
        assertEquals(Color.parseColor("#3F51B5"), bitmap.getPixel(30, inset + 1));
    }

    @Test
    public void aForegroundLinearLayoutPlacesItsForegroundByItsGravity() {
        ForegroundLinearLayout layout = new ForegroundLinearLayout(context);
        ShapeDrawable foreground = new ShapeDrawable();
        foreground.setIntrinsicWidth(10);
        foreground.setIntrinsicHeight(10);
        layout.setForeground(foreground);
        layout.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);
        layout(layout, 100, 50);
        layout.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        // A 10 by 10 foreground placed bottom-right in 100 by 50 gets the bounds 90,40 to 100,50.
        assertEquals(new Rect(90, 40, 100, 50), foreground.getBounds());

        // A foreground or gravity set after layout, at the same size, is placed on the next draw.
        ShapeDrawable replacement = new ShapeDrawable();
        replacement.setIntrinsicWidth(10);
        replacement.setIntrinsicHeight(10);
        layout.setForeground(replacement);
        layout.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        // The replacement is placed on draw even though the size hasn't changed since layout.
        assertEquals(new Rect(90, 40, 100, 50), replacement.getBounds());
        layout.setForegroundGravity(Gravity.TOP | Gravity.LEFT);
        layout.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        // Changing the gravity to top-left moves it to 0,0 to 10,10 on the next draw.
        assertEquals(new Rect(0, 0, 10, 10), replacement.getBounds());
    }

    @Test
    public void textScaleTransitionAnimatesOnlyAChangedScale() {
        TextView text = new TextView(context);
        TextScaleTransition transition = new TextScaleTransition();
        TransitionValues start = new TransitionValues(text);
        transition.captureStartValues(start);
        TransitionValues same = new TransitionValues(text);
        transition.captureEndValues(same);
        // Start and end values are equal, so no animator is created.
        assertNull(transition.createAnimator(new android.widget.FrameLayout(context), start, same));

        // The end is captured at scale 2, then the scale is reset to 1 so the animation runs from
        // the start value.
        text.setScaleX(2f);
        TransitionValues end = new TransitionValues(text);
        transition.captureEndValues(end);
        text.setScaleX(1f);
        ValueAnimator animator = (ValueAnimator) transition.createAnimator(new android.widget.FrameLayout(context), start, end);
        assertNotNull(animator);
        // Halfway from 1 to 2 gives 1.5. The animator writes this to both axes, although only X
        // was set.
        animator.setCurrentFraction(0.5f);
        assertEquals(1.5f, text.getScaleX(), 0.01f);
        assertEquals(1.5f, text.getScaleY(), 0.01f);
    }
}
