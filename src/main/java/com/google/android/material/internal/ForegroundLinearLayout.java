/*
 * Draws an optional foreground Drawable on top of a LinearLayoutCompat's children and keeps it in
 * step with the view's drawable state, touch hotspot and animation callbacks. Layout, size,
 * gravity and drawable changes do not touch the drawable's bounds directly; they raise
 * boundsChanged, and the next draw() rebuilds the bounds from the view size, padding and gravity
 * before painting the drawable after the children. The constructor reads gravity, then the
 * drawable, then the padding flag from XML attributes.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R;

/**
 * Draws a Drawable over the children of this layout. Its bounds are recomputed only in draw(), and
 * only after a layout, size, foreground or gravity change sets boundsChanged.
 */
public class ForegroundLinearLayout extends  LinearLayoutCompat{
    /**
     * Null means no foreground; setForeground then also sets willNotDraw so the group skips
     * drawing.
     */
    private Drawable foreground;
    private final Rect selfBounds = new Rect();
    private final Rect overlayBounds = new Rect();
    /**
     * FILL stretches the drawable over the whole target rect; other values place it at its
     * intrinsic size through Gravity.apply in draw().
     */
    private int foregroundGravity = Gravity.FILL;
    /**
     * When true the foreground spans the full view; when false its bounds are inset by the four
     * padding values.
     */
    protected boolean foregroundInsidePadding = true;
    boolean boundsChanged = false;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (this.foreground != null) {
            Drawable foreground = this.foreground;
            if (this.boundsChanged) {
                this.boundsChanged = false;
                Rect selfBounds = this.selfBounds;
                Rect overlayBounds = this.overlayBounds;
                // Width and height in local coordinates, because the canvas is already translated
                // to the view; for example left 10 and right 110 give right 100.
                int right = getRight() - getLeft();
                int bottom = getBottom() - getTop();
                if (this.foregroundInsidePadding) {
                    selfBounds.set(0, 0, right, bottom);
                } else {
                    // Example: a 100x50 view with padding 8 on every side gives the rect (8, 8,
                    // 92, 42).
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), right - getPaddingRight(), bottom - getPaddingBottom());
                }
                // With CENTER and a 20x20 drawable inside (0, 0, 100, 50) this yields (40, 15, 60,
                // 35); with FILL the result is the whole selfBounds rect.
                Gravity.apply(this.foregroundGravity, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }
            // Drawn after super.draw so it sits above the children; when no change is pending the
            // bounds from the previous recomputation are reused.
            foreground.draw(canvas);
        }
    }

    @Override
    @TargetApi(21)
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (this.foreground != null) {
            // Forwards the touch point so hotspot-aware drawables start their effect where the
            // view was touched.
            this.foreground.setHotspot(x, y);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.foreground != null && this.foreground.isStateful()) {
            // Pushes the view's current state set (pressed, focused and so on) into the foreground
            // so its state-dependent look follows the view.
            this.foreground.setState(getDrawableState());
        }
    }

    @Override
    public Drawable getForeground() {
        return this.foreground;
    }

    @Override
    public int getForegroundGravity() {
        return this.foregroundGravity;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (this.foreground != null) {
            this.foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The OR keeps a pending true from an earlier change until draw() consumes it, so a later
        // layout pass with changed false cannot clear it.
        this.boundsChanged = changed | this.boundsChanged;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // selfBounds depends on width and height, so any size change forces a recompute.
        this.boundsChanged = true;
    }

    @Override
    public void setForeground(Drawable drawable) {
        Drawable previous = this.foreground;
        if (previous != drawable) {
            if (previous != null) {
                // Detaching the old drawable stops it from invalidating this view or running
                // scheduled frames after it is replaced.
                previous.setCallback(null);
                unscheduleDrawable(this.foreground);
            }
            this.foreground = drawable;
            this.boundsChanged = true;
            if (drawable != null) {
                // A ViewGroup normally skips its own draw; clearing the flag makes draw() run so
                // the foreground is painted.
                setWillNotDraw(false);
                // The callback lets the drawable request redraws and schedule animation frames;
                // verifyDrawable accepts it because it matches the foreground field.
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    // Applies the current state at once so a new drawable matches the view without
                    // waiting for the next state change.
                    drawable.setState(getDrawableState());
                }
                if (this.foregroundGravity == Gravity.FILL) {
                    drawable.getPadding(new Rect());
                }
            } else {
                setWillNotDraw(true);
            }
            // Both a new layout pass and a redraw are requested so the raised boundsChanged flag
            // is consumed promptly.
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void setForegroundGravity(int gravity) {
        if (this.foregroundGravity != gravity) {
            // Missing axes get defaults: passing only CENTER_VERTICAL stores CENTER_VERTICAL |
            // START, and passing only END stores END | TOP.
            if ((Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK & gravity) == 0) {
                gravity |= Gravity.START;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }
            this.foregroundGravity = gravity;
            this.boundsChanged = true;
            if (this.foregroundGravity == Gravity.FILL && this.foreground != null) {
                this.foreground.getPadding(new Rect());
            }
            requestLayout();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable drawable) {
        // Lets the framework accept invalidation and scheduling requests coming from the
        // foreground as well as from drawables the parent knows.
        return super.verifyDrawable(drawable) || drawable == this.foreground;
    }

    public ForegroundLinearLayout(Context context) {
        this(context, null);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, attributeSet, R.styleable.ForegroundLinearLayout, defStyleAttr, 0);
        // Falls back to the field's current value, FILL, when the attribute is absent.
        this.foregroundGravity = attributes.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.foregroundGravity);
        Drawable drawable = attributes.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
        if (drawable != null) {
            setForeground(drawable);
        }
        this.foregroundInsidePadding = attributes.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        // The TypedArray goes back to the pool here, so every attribute must already be read.
        attributes.recycle();
    }

}
