/*
 * Moves the detect view's focus icon on each press so that its center sits under the finger, and
 * stores the offset in the view's zoomLevel fields.
 */
package com.didichuxing.security.ocr.shannon;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时将聚焦框移动到触摸位置
 */
class FocusTouchListener implements View.OnTouchListener {
    final ShannonVerticalDetectView detectView;

    FocusTouchListener(ShannonVerticalDetectView detectView) {
        this.detectView = detectView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            int originX = detectView.focusIcon.getLeft();
            int originY = detectView.focusIcon.getTop();
            int halfWidth = detectView.focusIcon.getWidth();
            int halfHeight = detectView.focusIcon.getHeight();

            // Size is halved here to center the icon. For example, width 40 and touch x 300 give
            // 280; with left 100, the translation becomes 180.
            float zoomLevelX = event.getX() - (float) halfWidth / 2;
            float zoomLevelY = event.getY() - (float) halfHeight / 2;

            detectView.zoomLevel = zoomLevelX - (float) originX;
            detectView.zoomLevelY = zoomLevelY - (float) originY;
            detectView.focusIcon.setTranslationX(detectView.zoomLevel);
            detectView.focusIcon.setTranslationY(detectView.zoomLevelY);
        }
        // Returning false leaves the event unconsumed for other handlers.
        return false;
    }
}
