/*
 * Wraps the presenter's startDetection as a Runnable so it can be posted. It keeps nothing but the
 * presenter.
 */
package com.didi.safety.shannon.capture;

/** Starts detection on the UI thread. */
class StartCaptureRunnable implements Runnable {
    final ShannonCapturePresenter presenter;

    StartCaptureRunnable(ShannonCapturePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.startDetection();
    }
}
