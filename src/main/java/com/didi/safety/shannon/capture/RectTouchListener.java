/*
 * Works out, on each press, the translation that would put the focus icon's centre under the
 * finger, and stores it on the presenter. The listener returns false so the tap still reaches
 * other listeners.
 */
package com.didi.safety.shannon.capture;

import android.view.MotionEvent;
import android.view.View;

/**
 * A press in the detect rect area centres the focus icon on it and keeps that offset, which the
 * click that follows (a refocus) applies.
 */
class RectTouchListener implements View.OnTouchListener {
    final ShannonCapturePresenter presenter;

    RectTouchListener(ShannonCapturePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Example: an icon with left 100 and width 40 touched at x 300 gives 300 - 20 - 100 =
            // 180, which moves its centre from 120 to 300.
            presenter.savedTranslationX = event.getX() - presenter.focusIcon.getWidth() / 2f
                    - presenter.focusIcon.getLeft();
            presenter.savedTranslationY = event.getY() - presenter.focusIcon.getHeight() / 2f
                    - presenter.focusIcon.getTop();
        }
        // The click listener still hears the tap.
        return false;
    }
}
