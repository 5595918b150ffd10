/*
 * On touch-down, moves the host DragVideoView's floating view so its center lands under the touch
 * point and stores that offset in the host's translation fields; the event is never consumed.
 */
package com.didichuxing.security.carface.ninetysixjwgertym;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
    final DragVideoView dragVideoView;

    DragTouchListener(DragVideoView dragView) {
        this.dragVideoView = dragView;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, so moves and releases leave the position unchanged.
        if (motionEvent.getActionMasked() == 0) {
            int left = this.dragVideoView.floatingView.getLeft();
            int top = this.dragVideoView.floatingView.getTop();
            int width = this.dragVideoView.floatingView.getWidth();
            int height = this.dragVideoView.floatingView.getHeight();
            // Example: left 100, width 200, touch x 300 gives 300 - 100 - 100 = 100, moving the
            // view's center to x 300.
            float x = (motionEvent.getX() - width / 2.0F) - ((float) left);
            float y = (motionEvent.getY() - height / 2.0F) - ((float) top);
            this.dragVideoView.translationX = x;
            this.dragVideoView.translationY = y;
            this.dragVideoView.floatingView.setTranslationX(this.dragVideoView.translationX);
            this.dragVideoView.floatingView.setTranslationY(this.dragVideoView.translationY);
        }
        // Returning false leaves the event to the touched view.
        return false;
    }
}
