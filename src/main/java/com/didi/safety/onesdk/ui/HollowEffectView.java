/*
 * Paints a translucent dark layer over the whole view except a rectangle matching the target
 * view's bounds. Both views' window positions are read on each draw, so the hole follows the
 * target whenever this view redraws; setTargetView triggers a redraw at once.
 */
package com.didi.safety.onesdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Dims the page around its target view: the target's area (a detect area) stays clear. */
public class HollowEffectView extends View {
    private final Paint paint = new Paint();
    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private final int[] ownLocation = new int[2];
    private final int[] targetLocation = new int[2];
    private View targetView;

    public HollowEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x99000000);
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (targetView == null) {
            canvas.drawRect(0, 0, width, height, paint);
            return;
        }
        getLocationInWindow(ownLocation);
        targetView.getLocationInWindow(targetLocation);
        // Window positions made relative to this view. For example, this view at (0, 100) and a
        // target at (40, 300) sized 200 by 120 give left 40, top 200, right 240, bottom 320.
        int left = targetLocation[0] - ownLocation[0];
        int top = targetLocation[1] - ownLocation[1];
        int right = left + targetView.getWidth();
        int bottom = top + targetView.getHeight();
        // Four bands around the hole: full width above and below it, then left and right strips
        // between top and bottom, so no area is painted twice.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, bottom, width, height, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
    }
}
