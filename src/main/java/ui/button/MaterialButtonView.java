/*
 * Hands its background to MaterialButtonHelper, which reads the MaterialButton styled attributes
 * in the constructor. Background tints go to the helper until a different background replaces the
 * helper's one; after that they go to AppCompatButton as usual. Below API 21 the helper draws the
 * stroke on top of what the button draws, and each size change gives the helper new mask bounds.
 */
package ui.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.R;

/**
 * A button whose background MaterialButtonHelper builds from the MaterialButton attributes
 * (insets, corner radius, stroke, background tint and ripple colour).
 */
public class MaterialButtonView extends AppCompatButton {
    private final MaterialButtonHelper helper;

    public MaterialButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The Material library's MaterialButton styleable is used, so this view accepts the same
        // XML attributes as MaterialButton.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaterialButton);
        helper = new MaterialButtonHelper(this);
        helper.loadFromAttributes(attributes);
        // Recycled only after the helper has read all its values from it.
        attributes.recycle();
    }

    /**
     * Goes around the override below, so a background set through here does not count as replacing
     * the helper's background.
     */
    void setInternalBackground(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    /**
     * Until the background is replaced, the helper's background takes the tint. Tints that
     * AppCompatButton sets while it is constructed, before the helper exists, are dropped.
     */
    private boolean isUsingOriginalBackground() {
        return helper != null && !helper.isBackgroundOverwritten();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Setting the drawable that is already the background keeps the helper in charge; only a
        // different drawable marks it overwritten.
        if (isUsingOriginalBackground() && background != getBackground()) {
            helper.setBackgroundOverwritten();
        }
        super.setBackgroundDrawable(background);
    }

    @Override
    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (isUsingOriginalBackground()) {
            helper.setSupportBackgroundTintList(tint);
        } else if (helper != null) {
            // While helper is null the tint is neither stored nor applied.
            super.setSupportBackgroundTintList(tint);
        }
    }

    @Override
    public void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        if (isUsingOriginalBackground()) {
            helper.setSupportBackgroundTintMode(mode);
        } else if (helper != null) {
            super.setSupportBackgroundTintMode(mode);
        }
    }

    /**
     * The platform tint setters go through the support path, so both follow the same helper rule.
     */
    @Override
    public void setBackgroundTintList(ColorStateList tint) {
        setSupportBackgroundTintList(tint);
    }

    @Override
    public void setBackgroundTintMode(PorterDuff.Mode mode) {
        setSupportBackgroundTintMode(mode);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // From API 21 the stroke is a layer of the background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && isUsingOriginalBackground()) {
            helper.drawStroke(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        helper.updateMaskBounds(height, width);
    }
}
