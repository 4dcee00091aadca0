package ui.button;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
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

/**
 * Builds and updates the button's background. On API 21 and up this is a ripple over an inset
 * layer of fill and stroke. Below 21 it is an inset layer of a tinted fill under a tinted ripple
 * overlay, and the stroke is painted separately by drawStroke.
 */
class MaterialButtonHelper {
    private static final boolean IS_LOLLIPOP;
    private final MaterialButtonView materialButton;
    private PorterDuff.Mode backgroundTintMode;
    private ColorStateList backgroundTint;
    private ColorStateList rippleColor;
    private ColorStateList strokeColor;

    private final Paint strokePaint = new Paint(1);
    private final Rect backgroundBounds = new Rect();
    private final RectF strokeRect = new RectF();
    private GradientDrawable compatBackground;
    private Drawable tintableCompatBackground;
    private GradientDrawable compatRipple;
    private Drawable tintableCompatRipple;
    private GradientDrawable lollipopBackground;
    private GradientDrawable lollipopStroke;
    private GradientDrawable lollipopMask;
    private int insetLeft;
    private int insetRight;
    private int insetTop;
    private int insetBottom;
    private int cornerRadius;
    private int strokeWidth;
    private boolean backgroundOverwritten = false;

    static {
        // Checked once, since API 21 is where RippleDrawable exists; every method branches on this
        // flag.
        IS_LOLLIPOP = Build.VERSION.SDK_INT >= 21;
    }

    public MaterialButtonHelper(MaterialButtonView materialButton) {
        this.materialButton = materialButton;
    }

    private Drawable createCompatBackground() {
        compatBackground = new GradientDrawable();
        // Every corner radius in this class gets the same 1.0E-5f added, so a radius of 0 is still
        // passed as a small positive value; keep all layers consistent.
        compatBackground.setCornerRadius((float) this.cornerRadius + 1.0E-5f);
        // Opaque white base, so the tint list alone decides the visible fill colour.
        compatBackground.setColor(-1);
        tintableCompatBackground = DrawableCompat.wrap(compatBackground);
        DrawableCompat.setTintList(tintableCompatBackground, backgroundTint);
        PorterDuff.Mode mode = backgroundTintMode;
        if (mode != null) {
            DrawableCompat.setTintMode(tintableCompatBackground, mode);
        }
        compatRipple = new GradientDrawable();
        compatRipple.setCornerRadius((float) this.cornerRadius + 1.0E-5f);
        compatRipple.setColor(-1);
        tintableCompatRipple = DrawableCompat.wrap(compatRipple);
        DrawableCompat.setTintList(tintableCompatRipple, rippleColor);
        // The ripple overlay sits above the fill, and both share the insets.
        return wrapWithInsets(new LayerDrawable(new Drawable[]{tintableCompatBackground, tintableCompatRipple}));
    }

    @TargetApi(21)
    private Drawable createLollipopBackground() {
        this.lollipopBackground = new GradientDrawable();
        this.lollipopBackground.setCornerRadius((float) this.cornerRadius + 1.0E-5f);
        this.lollipopBackground.setColor(-1);
        applyLollipopTint();
        this.lollipopStroke = new GradientDrawable();
        this.lollipopStroke.setCornerRadius((float) this.cornerRadius + 1.0E-5f);
        // Transparent fill, so this layer draws only the outline.
        this.lollipopStroke.setColor(0);
        this.lollipopStroke.setStroke(this.strokeWidth, this.strokeColor);
        InsetDrawable insetDrawable = wrapWithInsets(new LayerDrawable(new Drawable[]{this.lollipopBackground, this.lollipopStroke}));
        this.lollipopMask = new GradientDrawable();
        this.lollipopMask.setCornerRadius((float) this.cornerRadius + 1.0E-5f);
        this.lollipopMask.setColor(-1);
        return new RippleWrapperDrawable(RippleUtils.convertToRippleDrawableColor(this.rippleColor), insetDrawable, this.lollipopMask);
    }

    // Background fill layer inside the button's current ripple background.
    private GradientDrawable getBackgroundLayer() {
        // Returns null before API 21 or when there is no background yet.
        if (!IS_LOLLIPOP || materialButton.getBackground() == null) {
            return null;
        }
        // The casts assume the structure made by createLollipopBackground: ripple, then inset,
        // then a layer with the fill at index 0. Any other background throws ClassCastException.
        return (GradientDrawable) ((LayerDrawable) ((InsetDrawable) ((RippleDrawable) materialButton.getBackground()).getDrawable(0)).getDrawable()).getDrawable(0);
    }

    // Stroke layer inside the button's current ripple background.
    private GradientDrawable getStrokeLayer() {
        if (!IS_LOLLIPOP || materialButton.getBackground() == null) {
            return null;
        }
        // Same structure as getBackgroundLayer, with the stroke at index 1.
        return (GradientDrawable) ((LayerDrawable) ((InsetDrawable) ((RippleDrawable) materialButton.getBackground()).getDrawable(0)).getDrawable()).getDrawable(1);
    }

    private void applyLollipopTint() {
        GradientDrawable gradientDrawable = this.lollipopBackground;
        if (gradientDrawable != null) {
            DrawableCompat.setTintList(gradientDrawable, this.backgroundTint);
            PorterDuff.Mode mode = this.backgroundTintMode;
            if (mode != null) {
                DrawableCompat.setTintMode(this.lollipopBackground, mode);
            }
        }
    }

    /**
     * On API 21 and up the stroke lives inside the drawable, so the whole background is rebuilt,
     * but only once one exists. Below 21 a redraw is enough because drawStroke reads the paint.
     */
    private void updateStroke() {
        if (IS_LOLLIPOP && this.lollipopStroke != null) {
            materialButton.setInternalBackground(createLollipopBackground());
        } else if (!IS_LOLLIPOP) {
            materialButton.invalidate();
        }
    }

    public void loadFromAttributes(TypedArray typedArray) {
        this.insetLeft = typedArray.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetLeft, 0);
        this.insetRight = typedArray.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetRight, 0);
        this.insetTop = typedArray.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetTop, 0);
        this.insetBottom = typedArray.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetBottom, 0);
        this.cornerRadius = typedArray.getDimensionPixelSize(R.styleable.MaterialButton_cornerRadius, 0);
        this.strokeWidth = typedArray.getDimensionPixelSize(R.styleable.MaterialButton_strokeWidth, 0);
        // An unset attribute gives -1, which falls back to SRC_IN.
        this.backgroundTintMode = ViewUtils.parseTintMode(typedArray.getInt(R.styleable.MaterialButton_backgroundTintMode, -1), PorterDuff.Mode.SRC_IN);
        this.backgroundTint = MaterialResources.getColorStateList(materialButton.getContext(), typedArray, R.styleable.MaterialButton_backgroundTint);
        this.strokeColor = MaterialResources.getColorStateList(materialButton.getContext(), typedArray, R.styleable.MaterialButton_strokeColor);
        this.rippleColor = MaterialResources.getColorStateList(materialButton.getContext(), typedArray, R.styleable.MaterialButton_rippleColor);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth((float) this.strokeWidth);
        Paint paint = this.strokePaint;
        ColorStateList colorStateList = this.strokeColor;
        // Uses the colour for the current drawable state; a null list gives 0, which is
        // transparent.
        paint.setColor(colorStateList != null ? colorStateList.getColorForState(materialButton.getDrawableState(), 0) : 0);
        // Padding is read before the background is set, because setting a background can replace
        // the view's padding with the drawable's. It is then reapplied with the insets added.
        int paddingStart = ViewCompat.getPaddingStart(materialButton);
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(materialButton);
        int paddingBottom = materialButton.getPaddingBottom();
        MaterialButtonView button = materialButton;
        Drawable background = IS_LOLLIPOP ? createLollipopBackground() : createCompatBackground();
        button.setInternalBackground(background);
        ViewCompat.setPaddingRelative(materialButton, paddingStart + this.insetLeft, paddingTop + this.insetTop, paddingEnd + this.insetRight, paddingBottom + this.insetBottom);
    }

    ColorStateList getRippleColor() {
        return this.rippleColor;
    }

    // Keeps the ripple mask inside the insets for the given height and width.
    void updateMaskBounds(int height, int width) {
        GradientDrawable gradientDrawable = this.lollipopMask;
        if (gradientDrawable != null) {
            gradientDrawable.setBounds(this.insetLeft, this.insetTop, width - this.insetRight, height - this.insetBottom);
        }
    }

    void setSupportBackgroundTintList(ColorStateList colorStateList) {
        // Compares references, so an equal but distinct list is still reapplied.
        if (this.backgroundTint != colorStateList) {
            this.backgroundTint = colorStateList;
            if (IS_LOLLIPOP) {
                applyLollipopTint();
            } else {
                Drawable drawable = this.tintableCompatBackground;
                if (drawable != null) {
                    DrawableCompat.setTintList(drawable, this.backgroundTint);
                }
            }
        }
    }

    void drawStroke(Canvas canvas) {
        // Needs a non-null button background whenever a stroke colour is set and the width is
        // positive.
        if (canvas != null && this.strokeColor != null && this.strokeWidth > 0) {
            this.backgroundBounds.set(this.materialButton.getBackground().getBounds());
            // A stroke is centred on its path, so each edge moves in by half the width plus the
            // inset. Example: bounds (0, 0, 200, 48), width 2 and insets 4 give (5, 5, 195, 43).
            this.strokeRect.set(this.backgroundBounds.left + (((float) this.strokeWidth) / 2.0f) + ((float) this.insetLeft), this.backgroundBounds.top + (((float) this.strokeWidth) / 2.0f) + ((float) this.insetTop), this.backgroundBounds.right - (((float) this.strokeWidth) / 2.0f) - ((float) this.insetRight), this.backgroundBounds.bottom - (((float) this.strokeWidth) / 2.0f) - ((float) this.insetBottom));
            // Example: corner radius 8 with stroke width 2 gives 7, so the outer edge of the
            // stroke follows the fill's corner.
            float radius = ((float) this.cornerRadius) - (((float) this.strokeWidth) / 2.0f);
            canvas.drawRoundRect(this.strokeRect, radius, radius, this.strokePaint);
        }
    }

    void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        if (this.backgroundTintMode != mode) {
            this.backgroundTintMode = mode;
            if (IS_LOLLIPOP) {
                applyLollipopTint();
            } else {
                Drawable drawable = this.tintableCompatBackground;
                // Below API 21 a null mode is stored but not applied.
                if (drawable != null && this.backgroundTintMode != null) {
                    DrawableCompat.setTintMode(drawable, this.backgroundTintMode);
                }
            }
        }
    }

    /**
     * Changes the untinted base colour of whichever fill exists; with no background built yet,
     * nothing happens.
     */
    void setBackgroundColor(int color) {
        if (IS_LOLLIPOP && this.lollipopBackground != null) {
            this.lollipopBackground.setColor(color);
        } else if (!IS_LOLLIPOP && this.compatBackground != null) {
            this.compatBackground.setColor(color);
        }
    }

    void setRippleColor(ColorStateList colorStateList) {
        if (this.rippleColor != colorStateList) {
            this.rippleColor = colorStateList;
            // On API 21 and up the colour is applied only when the current background is a
            // RippleDrawable.
            if (IS_LOLLIPOP && (this.materialButton.getBackground() instanceof RippleDrawable)) {
                ((RippleDrawable) this.materialButton.getBackground()).setColor(colorStateList);
            } else if (!IS_LOLLIPOP) {
                Drawable drawable = this.tintableCompatRipple;
                if (drawable != null) {
                    DrawableCompat.setTintList(drawable, colorStateList);
                }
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
            // If the needed drawables don't exist yet, only the stored radius changes. It is used
            // when the background is next built.
            if (!IS_LOLLIPOP || this.lollipopBackground == null || this.lollipopStroke == null || this.lollipopMask == null) {
                if (!IS_LOLLIPOP) {
                    GradientDrawable gradientDrawable = this.compatBackground;
                    if (gradientDrawable != null && this.compatRipple != null) {
                        gradientDrawable.setCornerRadius(((float) radius) + 1.0E-5f);
                        this.compatRipple.setCornerRadius(((float) radius) + 1.0E-5f);
                        this.materialButton.invalidate();
                        return;
                    }
                    return;
                }
                return;
            }
            // On API 21 exactly, the layers reached through the button's current background are
            // also set, besides the held references.
            if (Build.VERSION.SDK_INT == 21) {
                GradientDrawable backgroundLayer = getBackgroundLayer();
                float layerRadius = ((float) radius) + 1.0E-5f;
                backgroundLayer.setCornerRadius(layerRadius);
                getStrokeLayer().setCornerRadius(layerRadius);
            }
            this.lollipopBackground.setCornerRadius(((float) radius) + 1.0E-5f);
            this.lollipopStroke.setCornerRadius(((float) radius) + 1.0E-5f);
            this.lollipopMask.setCornerRadius(((float) radius) + 1.0E-5f);
        }
    }

    int getCornerRadius() {
        return this.cornerRadius;
    }

    void setStrokeWidth(int width) {
        if (this.strokeWidth != width) {
            this.strokeWidth = width;
            this.strokePaint.setStrokeWidth((float) width);
            updateStroke();
        }
    }

    boolean isBackgroundOverwritten() {
        return this.backgroundOverwritten;
    }

    /**
     * Re-sends the stored tint and mode through the button, so they apply to the replacing
     * background.
     */
    void setBackgroundOverwritten() {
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

    /**
     * Uses the same insets that loadFromAttributes adds to the padding.
     */
    private InsetDrawable wrapWithInsets(Drawable drawable) {
        return new InsetDrawable(drawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
    }

    void setStrokeColor(ColorStateList colorStateList) {
        if (this.strokeColor != colorStateList) {
            this.strokeColor = colorStateList;
            this.strokePaint.setColor(colorStateList != null ? colorStateList.getColorForState(this.materialButton.getDrawableState(), 0) : 0);
            updateStroke();
        }
    }
}
