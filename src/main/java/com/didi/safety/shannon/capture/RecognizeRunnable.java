/*
 * A task that moves its presenter into the upload step when run. It holds no state beyond the
 * presenter.
 */
package com.didi.safety.shannon.capture;

/** Posted when recognizing starts: after the wait, the card goes on to the upload step. */
class RecognizeRunnable implements Runnable {
    final ShannonCapturePresenter presenter;

    RecognizeRunnable(ShannonCapturePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.enterUploadStep();
    }
}
