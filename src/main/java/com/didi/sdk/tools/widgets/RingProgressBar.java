/*
 * Draws a circular progress indicator as two stroked arcs on one oval: a light grey full ring as
 * the track, then a round-capped coloured arc over it. setmMax and setProgress clamp their input,
 * store it and invalidate, so onDraw repaints with the new fraction.
 */
package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top as progress goes from 0 to the maximum. */
public class RingProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFF7F41);
    }

    public void setmMax(int max) {
        // Kept at 1 or more, so the sweep in onDraw never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..max: with max 100, an input of 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        // The stroke is centred on the oval's edge, so the oval is inset by half the stroke to
        // keep it inside the view. A 100x100px view with an 8px stroke gives an oval from 4 to 96.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Starts at -90 degrees (the top) and sweeps clockwise by the filled fraction. Progress 25
        // of 100 gives 90 degrees, ending at the right.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
    }
}
