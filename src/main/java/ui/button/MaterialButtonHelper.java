/*
 * Builds and maintains the background, ripple and stroke drawing for a MaterialButtonView from
 * styled attributes and later setter calls. loadFromAttributes must run first: it reads insets,
 * radius, stroke and colors, then installs a background chosen by API level. On API 21 and up, the
 * background is a ripple wrapping an inset layer of a white fill plus a stroke outline, bounded by
 * a separate mask. Below 21 it is an inset layer of a tinted fill under a tinted ripple-color
 * overlay, and the stroke is painted by drawStroke. Setters store the new value, then patch the
 * existing drawables, rebuild the background or invalidate the view.
 */
package ui.button;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.internal.ViewUtils;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.ripple.RippleUtils;

class MaterialButtonHelper {
    /**
     * Selects between the two background constructions; every API-dependent branch in this class
     * reads it.
     */
    private static final boolean IS_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    private final MaterialButtonView materialButton;
    private PorterDuff.Mode backgroundTintMode;
    private ColorStateList backgroundTint;
    private ColorStateList rippleColor;
    private ColorStateList strokeColor;

    /**
     * Used only by drawStroke; its width and color follow strokeWidth and strokeColor.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every drawStroke call rather than allocated per draw.
     */
    private final Rect backgroundBounds = new Rect();
    private final RectF strokeRect = new RectF();
    /**
     * Built only below API 21. The tintable fields are the DrawableCompat wrappers that receive
     * tint, while the raw drawables receive color and radius.
     */
    private GradientDrawable compatBackground;
    private Drawable tintableCompatBackground;
    private GradientDrawable compatRipple;
    private Drawable tintableCompatRipple;
    /**
     * Built only on API 21 and up, and kept so setters can change the fill, stroke and mask
     * without walking the installed background.
     */
    private GradientDrawable lollipopBackground;
    private GradientDrawable lollipopStroke;
    private GradientDrawable lollipopMask;
    /**
     * Insets in pixels around the drawn background, ripple mask and stroke; they are also added to
     * the button's padding.
     */
    private int insetLeft;
    private int insetRight;
    private int insetTop;
    private int insetBottom;
    private int cornerRadius;
    private int strokeWidth;
    /**
     * Becomes true once setBackgroundOverwritten runs; nothing in this class clears it.
     */
    private boolean backgroundOverwritten = false;

    public MaterialButtonHelper(MaterialButtonView materialButton) {
        this.materialButton = materialButton;
    }

    /**
     * Fills are white so the tint, SRC_IN unless the attribute says otherwise, sets the visible
     * color. The ripple layer on top is tinted with rippleColor. Adding the epsilon keeps the
     * radius above zero even when cornerRadius is 0.
     */
    private Drawable createCompatBackground() {
        compatBackground = new GradientDrawable();
        compatBackground.setCornerRadius(this.cornerRadius + 1.0E-5f);
        compatBackground.setColor(Color.WHITE);
        tintableCompatBackground = DrawableCompat.wrap(compatBackground);
        DrawableCompat.setTintList(tintableCompatBackground, backgroundTint);
        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(tintableCompatBackground, backgroundTintMode);
        }
        compatRipple = new GradientDrawable();
        compatRipple.setCornerRadius(this.cornerRadius + 1.0E-5f);
        compatRipple.setColor(Color.WHITE);
        tintableCompatRipple = DrawableCompat.wrap(compatRipple);
        DrawableCompat.setTintList(tintableCompatRipple, rippleColor);
        return wrapWithInsets(new LayerDrawable(new Drawable[]{tintableCompatBackground, tintableCompatRipple}));
    }

    /**
     * Layer order matters here. The layer getters read the ripple's first child as the inset, then
     * index 0 inside it as the fill and index 1 as the stroke. The stroke layer is transparent, so
     * only its outline shows, and the mask limits the ripple to the rounded shape.
     */
    @TargetApi(21)
    private Drawable createLollipopBackground() {
        this.lollipopBackground = new GradientDrawable();
        this.lollipopBackground.setCornerRadius(this.cornerRadius + 1.0E-5f);
        this.lollipopBackground.setColor(Color.WHITE);
        applyLollipopTint();
        this.lollipopStroke = new GradientDrawable();
        this.lollipopStroke.setCornerRadius(this.cornerRadius + 1.0E-5f);
        this.lollipopStroke.setColor(Color.TRANSPARENT);
        this.lollipopStroke.setStroke(this.strokeWidth, this.strokeColor);
        InsetDrawable insetDrawable = wrapWithInsets(new LayerDrawable(new Drawable[]{this.lollipopBackground, this.lollipopStroke}));
        this.lollipopMask = new GradientDrawable();
        this.lollipopMask.setCornerRadius(this.cornerRadius + 1.0E-5f);
        this.lollipopMask.setColor(Color.WHITE);
        return new RippleWrapperDrawable(RippleUtils.convertToRippleDrawableColor(this.rippleColor), insetDrawable, this.lollipopMask);
    }

    // Background fill layer inside the button's current ripple background.
    private GradientDrawable getBackgroundLayer() {
        // Returns null before API 21 or with no background set; otherwise the casts assume the
        // background has the exact shape built by createLollipopBackground.
        if (!IS_LOLLIPOP || materialButton.getBackground() == null) {
            return null;
        }
        return (GradientDrawable) ((LayerDrawable) ((InsetDrawable) ((RippleDrawable) materialButton.getBackground()).getDrawable(0)).getDrawable()).getDrawable(0);
    }

    // Stroke layer inside the button's current ripple background.
    private GradientDrawable getStrokeLayer() {
        // Same traversal as getBackgroundLayer, but it takes layer 1 of the inner LayerDrawable.
        if (!IS_LOLLIPOP || materialButton.getBackground() == null) {
            return null;
        }
        return (GradientDrawable) ((LayerDrawable) ((InsetDrawable) ((RippleDrawable) materialButton.getBackground()).getDrawable(0)).getDrawable()).getDrawable(1);
    }

    private void applyLollipopTint() {
        // Does nothing until the fill exists; createLollipopBackground calls this right after
        // creating it, so the load-time tint reaches the fill.
        if (this.lollipopBackground != null) {
            DrawableCompat.setTintList(this.lollipopBackground, this.backgroundTint);
            if (this.backgroundTintMode != null) {
                DrawableCompat.setTintMode(this.lollipopBackground, this.backgroundTintMode);
            }
        }
    }

    private void updateStroke() {
        // On API 21+ the stroke lives inside the background drawable, so a change rebuilds and
        // reinstalls the whole background, but only once one exists. Below 21 the view is only
        // invalidated, since the stroke there comes from strokePaint.
        if (IS_LOLLIPOP && this.lollipopStroke != null) {
            materialButton.setInternalBackground(createLollipopBackground());
        } else if (!IS_LOLLIPOP) {
            materialButton.invalidate();
        }
    }

    public void loadFromAttributes(TypedArray typedArray) {
        // Each dimension defaults to 0 when its attribute is absent.
        this.insetLeft = typedArray.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetLeft, 0);
        this.insetRight = typedArray.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetRight, 0);
        this.insetTop = typedArray.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetTop, 0);
        this.insetBottom = typedArray.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetBottom, 0);
        this.cornerRadius = typedArray.getDimensionPixelSize(R.styleable.MaterialButton_cornerRadius, 0);
        this.strokeWidth = typedArray.getDimensionPixelSize(R.styleable.MaterialButton_strokeWidth, 0);
        // A missing tint mode reads as -1, which falls back to SRC_IN.
        this.backgroundTintMode = ViewUtils.parseTintMode(typedArray.getInt(R.styleable.MaterialButton_backgroundTintMode, -1), PorterDuff.Mode.SRC_IN);
        this.backgroundTint = MaterialResources.getColorStateList(materialButton.getContext(), typedArray, R.styleable.MaterialButton_backgroundTint);
        this.strokeColor = MaterialResources.getColorStateList(materialButton.getContext(), typedArray, R.styleable.MaterialButton_strokeColor);
        this.rippleColor = MaterialResources.getColorStateList(materialButton.getContext(), typedArray, R.styleable.MaterialButton_rippleColor);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        // The stroke color is resolved once for the button's drawable state at this moment; with
        // no stroke color the paint color is 0, fully transparent.
        this.strokePaint.setColor(this.strokeColor != null ? this.strokeColor.getColorForState(materialButton.getDrawableState(), 0) : 0);
        // Padding is captured before the background is installed and rewritten afterwards as the
        // original padding plus the insets, so content stays inside the inset area; for example,
        // paddingStart 16 with insetLeft 4 becomes 20.
        int paddingStart = ViewCompat.getPaddingStart(materialButton);
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(materialButton);
        int paddingBottom = materialButton.getPaddingBottom();
        materialButton.setInternalBackground(IS_LOLLIPOP ? createLollipopBackground() : createCompatBackground());
        ViewCompat.setPaddingRelative(materialButton, paddingStart + this.insetLeft, paddingTop + this.insetTop, paddingEnd + this.insetRight, paddingBottom + this.insetBottom);
    }

    ColorStateList getRippleColor() {
        return this.rippleColor;
    }

    // Keeps the ripple mask inside the insets for the given height and width.
    void updateMaskBounds(int height, int width) {
        if (this.lollipopMask != null) {
            // Example: width 100, height 48, left and right insets 4, top and bottom insets 6 give
            // bounds (4, 6, 96, 42). Nothing happens below API 21 or before the mask is built.
            this.lollipopMask.setBounds(this.insetLeft, this.insetTop, width - this.insetRight, height - this.insetBottom);
        }
    }

    void setSupportBackgroundTintList(ColorStateList colorStateList) {
        // Uses identity comparison: passing the same ColorStateList instance again does nothing,
        // while an equal but distinct one is reapplied. Below 21 the tint reaches only an already
        // built compat background.
        if (this.backgroundTint != colorStateList) {
            this.backgroundTint = colorStateList;
            if (IS_LOLLIPOP) {
                applyLollipopTint();
            } else if (this.tintableCompatBackground != null) {
                DrawableCompat.setTintList(this.tintableCompatBackground, this.backgroundTint);
            }
        }
    }

    void drawStroke(Canvas canvas) {
        // Draws only with a non-null canvas, a stroke color and a positive width; it reads the
        // installed background's bounds, so a background must be set.
        if (canvas != null && this.strokeColor != null && this.strokeWidth > 0) {
            this.backgroundBounds.set(this.materialButton.getBackground().getBounds());
            // The rect is pulled in by half the stroke width plus the insets, keeping the whole
            // stroke inside; bounds (0,0,100,48), width 2 and no insets give (1,1,99,47).
            this.strokeRect.set(this.backgroundBounds.left + (this.strokeWidth / 2.0f) + this.insetLeft, this.backgroundBounds.top + (this.strokeWidth / 2.0f) + this.insetTop, this.backgroundBounds.right - (this.strokeWidth / 2.0f) - this.insetRight, this.backgroundBounds.bottom - (this.strokeWidth / 2.0f) - this.insetBottom);
            // The radius shrinks by the same half width so the outer edge follows cornerRadius;
            // cornerRadius 8 with width 2 gives 7.
            float radius = this.cornerRadius - (this.strokeWidth / 2.0f);
            canvas.drawRoundRect(this.strokeRect, radius, radius, this.strokePaint);
        }
    }

    void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        // The field always updates, but below 21 a null mode is not passed on, so the drawable
        // keeps its previous mode.
        if (this.backgroundTintMode != mode) {
            this.backgroundTintMode = mode;
            if (IS_LOLLIPOP) {
                applyLollipopTint();
            } else if (this.tintableCompatBackground != null && this.backgroundTintMode != null) {
                DrawableCompat.setTintMode(this.tintableCompatBackground, this.backgroundTintMode);
            }
        }
    }

    void setBackgroundColor(int color) {
        // Changes the untinted fill color, and any tint list set on the fill still applies over
        // it; nothing happens before the background is built.
        if (IS_LOLLIPOP && this.lollipopBackground != null) {
            this.lollipopBackground.setColor(color);
        } else if (!IS_LOLLIPOP && this.compatBackground != null) {
            this.compatBackground.setColor(color);
        }
    }

    void setRippleColor(ColorStateList colorStateList) {
        if (this.rippleColor != colorStateList) {
            this.rippleColor = colorStateList;
            // On API 21+ the installed RippleDrawable's color changes in place without a rebuild;
            // with any other background only the field changes.
            if (IS_LOLLIPOP && (this.materialButton.getBackground() instanceof RippleDrawable)) {
                ((RippleDrawable) this.materialButton.getBackground()).setColor(colorStateList);
            } else if (!IS_LOLLIPOP && this.tintableCompatRipple != null) {
                DrawableCompat.setTintList(this.tintableCompatRipple, colorStateList);
            }
        }
    }

    ColorStateList getSupportBackgroundTintList() {
        return this.backgroundTint;
    }

    PorterDuff.Mode getSupportBackgroundTintMode() {
        return this.backgroundTintMode;
    }

    void setCornerRadius(int radius) {
        if (this.cornerRadius != radius) {
            this.cornerRadius = radius;
            // On API 21+ the method stores the value and returns unless all three Lollipop
            // drawables exist. Below 21 the two compat layers take the new radius and the view is
            // invalidated.
            if (!IS_LOLLIPOP || this.lollipopBackground == null || this.lollipopStroke == null || this.lollipopMask == null) {
                if (!IS_LOLLIPOP && this.compatBackground != null && this.compatRipple != null) {
                    this.compatBackground.setCornerRadius(radius + 1.0E-5f);
                    this.compatRipple.setCornerRadius(radius + 1.0E-5f);
                    this.materialButton.invalidate();
                }
                return;
            }
            // On API level 21 exactly, the fill and stroke reached through the installed
            // background are also updated; later levels change only the retained drawables.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                getBackgroundLayer().setCornerRadius(radius + 1.0E-5f);
                getStrokeLayer().setCornerRadius(radius + 1.0E-5f);
            }
            this.lollipopBackground.setCornerRadius(radius + 1.0E-5f);
            this.lollipopStroke.setCornerRadius(radius + 1.0E-5f);
            this.lollipopMask.setCornerRadius(radius + 1.0E-5f);
        }
    }

    int getCornerRadius() {
        return this.cornerRadius;
    }

    void setStrokeWidth(int width) {
        // Calls with an unchanged width are ignored; otherwise the paint changes and updateStroke
        // refreshes the background or the view.
        if (this.strokeWidth != width) {
            this.strokeWidth = width;
            this.strokePaint.setStrokeWidth(width);
            updateStroke();
        }
    }

    boolean isBackgroundOverwritten() {
        return this.backgroundOverwritten;
    }

    void setBackgroundOverwritten() {
        // The flag is set before the stored tint list and mode go to the button's own setters, so
        // those setters run with it already true.
        this.backgroundOverwritten = true;
        this.materialButton.setSupportBackgroundTintList(this.backgroundTint);
        this.materialButton.setSupportBackgroundTintMode(this.backgroundTintMode);
    }

    ColorStateList getStrokeColor() {
        return this.strokeColor;
    }

    int getStrokeWidth() {
        return this.strokeWidth;
    }

    private InsetDrawable wrapWithInsets(Drawable drawable) {
        // Both background paths wrap their layers in these insets, matching the mask bounds, the
        // drawStroke rectangle and the extra padding.
        return new InsetDrawable(drawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
    }

    void setStrokeColor(ColorStateList colorStateList) {
        if (this.strokeColor != colorStateList) {
            this.strokeColor = colorStateList;
            // A null color makes the paint transparent (0); as with the width, updateStroke then
            // rebuilds the background or invalidates the view.
            this.strokePaint.setColor(colorStateList != null ? colorStateList.getColorForState(this.materialButton.getDrawableState(), 0) : 0);
            updateStroke();
        }
    }
}
