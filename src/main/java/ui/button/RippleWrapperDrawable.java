package ui.button;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

/**
 * The button's background from API 21: a ripple of the given colour over its content, bounded by
 * the mask.
 */
@TargetApi(21)
class RippleWrapperDrawable extends RippleDrawable {

    RippleWrapperDrawable(ColorStateList color, Drawable content, Drawable mask) {
        // RippleDrawable exists only from API 21, so this class must not be created below that
        // level.
        super(color, content, mask);
    }
}
