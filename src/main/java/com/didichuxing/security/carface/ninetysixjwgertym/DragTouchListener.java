/*
 * Moves the owner's drag view so that it is centered on where a press lands. It computes the new
 * translation from the view's layout position, stores it in the owner and applies it to the view.
 */
package com.didichuxing.security.carface.ninetysixjwgertym;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
    /**
     * This listener reads the owner's dragView and writes its translationX and translationY
     * fields.
     */
    final DragVideoView owner;

    DragTouchListener(DragVideoView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the initial press repositions the view; moves and releases change nothing here.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int left = this.owner.dragView.getLeft();
            int top = this.owner.dragView.getTop();
            int w = this.owner.dragView.getWidth();
            int h = this.owner.dragView.getHeight();
            // Center the dragged view on the touch point
            float newLeft = event.getX() - (((float) w) / 2.0F);
            float newTop = event.getY() - (((float) h) / 2.0F);
            // Translation is measured from the layout position, not the current one. For example,
            // if w=100, h=60, left=50, top=40 and the touch is at (200,150), then newLeft=150,
            // newTop=120, and the translation is (100,80).
            this.owner.translationX = newLeft - ((float) left);
            this.owner.translationY = newTop - ((float) top);
            this.owner.dragView.setTranslationX(this.owner.translationX);
            this.owner.dragView.setTranslationY(this.owner.translationY);
        }
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }
}
