/*
 * A task that hides its presenter's focus icon when run. Because it touches a view, it has to run
 * on the UI thread.
 */
package com.didi.safety.shannon.capture;

import android.view.View;

/** Posted when focusing starts: once the focus has had its time, the focus icon goes away. */
class DetectRunnable implements Runnable {
    final ShannonCapturePresenter presenter;

    DetectRunnable(ShannonCapturePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.focusIcon.setVisibility(View.GONE);
    }
}
