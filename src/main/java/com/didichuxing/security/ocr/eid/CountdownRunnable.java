/*
 * Lowers the presenter's pendingCount by one, never below zero, and then calls startDetect on that
 * same presenter.
 */
package com.didichuxing.security.ocr.eid;

class CountdownRunnable implements Runnable {

    final EidDetectPresenter presenter;

    CountdownRunnable(EidDetectPresenter eidDetectPresenter) {
        presenter = eidDetectPresenter;
    }

    @Override
    public void run() {
        presenter.pendingCount = Math.max(0, presenter.pendingCount - 1);
        presenter.startDetect();
    }
}
