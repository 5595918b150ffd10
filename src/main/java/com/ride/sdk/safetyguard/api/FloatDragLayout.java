/*
 * Each dragged child gets its own DragListener, which tracks raw screen coordinates between touch
 * events. Small moves are left to the child so that taps still work; once a drag starts, the child
 * is moved with setX and setY and kept inside this layout. On release the position becomes layout
 * params, a side gravity and a top margin, and the translations are cleared.
 */
package com.ride.sdk.safetyguard.api;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The safety-guard SDK's drag container: a view added with {@link #addDragView} follows the
 * finger inside this layout, and on release docks to the nearer side edge.
 */
public class FloatDragLayout extends FrameLayout {

    public FloatDragLayout(Context context) {
        super(context);
    }

    public void addDragView(View view, LayoutParams params) {
        addView(view, params);
        view.setOnTouchListener(new DragListener());
    }

    private final class DragListener implements OnTouchListener {
        private float downX;
        private float downY;
        private boolean dragged;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragged = false;
                    // Returning false leaves the event to the view itself, so a tap without a drag
                    // is still handled by it.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // A combined move under 10 pixels, for example dx 4 and dy 5 (total 9), does
                    // not count as a drag yet.
                    if (!dragged && Math.abs(dx) + Math.abs(dy) < 10) {
                        return false;
                    }
                    dragged = true;
                    v.setX(Math.max(0, Math.min(getWidth() - v.getWidth(), v.getX() + dx)));
                    v.setY(Math.max(0, Math.min(getHeight() - v.getHeight(), v.getY() + dy)));
                    // The reference point is reset after each step, so dx and dy are deltas per
                    // event that are added to the current position.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragged) {
                        return false;
                    }
                    LayoutParams params = (LayoutParams) v.getLayoutParams();
                    // 0x03 and 0x05 are Gravity.LEFT and Gravity.RIGHT: a view 100 wide at x 300
                    // in a layout 1080 wide has its centre at 350, which is below 540, so it docks
                    // left.
                    params.gravity = v.getX() + v.getWidth() / 2f < getWidth() / 2f ? 0x03 : 0x05;
                    params.topMargin = (int) v.getY();
                    v.setTranslationX(0);
                    v.setTranslationY(0);
                    v.setLayoutParams(params);
                    return true;
                default:
                    return false;
            }
        }
    }
}
