/*
 * Both setters store the value and call invalidate(), so the ring is redrawn on the next frame.
 * onDraw draws a faint full circle as the track and then the orange played arc over it, using the
 * same bounds and stroke width.
 */
package com.meldaria.relaxmelodies.common.circleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The player's progress: a ring whose played share, curProcess of maxProcess, is drawn from the
 * top clockwise.
 */
public class CircleView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int maxProcess;
    private int curProcess;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 6dp in pixels. For example, density 3 gives an 18px stroke for both
        // paints.
        float width = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        trackPaint.setColor(Color.argb(80, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(255, 152, 0));
    }

    public void setMaxProcess(int maxProcess) {
        this.maxProcess = maxProcess;
        invalidate();
    }

    public void setCurProcess(int curProcess) {
        this.curProcess = curProcess;
        invalidate();
    }

    /**
     * The played share from 0 to 1; 0 until the maximum is known.
     */
    public float getPlayedShare() {
        // Clamped to the range 0 to 1. For example, 30 of 120 gives 0.25, and 150 of 120 gives 1.
        // A maximum of zero or less gives 0, which also avoids dividing by zero.
        return maxProcess <= 0 ? 0f : Math.min(1f, Math.max(0f, (float) curProcess / maxProcess));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is moved in by half the stroke width to
        // keep the ring from being cut off at the view edges.
        float inset = trackPaint.getStrokeWidth() / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(ring, trackPaint);
        // -90 degrees is the top, because 0 degrees points right. A positive sweep runs clockwise,
        // so 0.25 draws a 90-degree arc from twelve to three o'clock.
        canvas.drawArc(ring, -90f, 360f * getPlayedShare(), false, progressPaint);
    }
}
