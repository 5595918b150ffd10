/*
 * Runnable whose only work is to make the presenter show its failure dialog, on whatever thread
 * and after whatever delay it is posted with.
 */
package com.didichuxing.security.ocr.eid;

class EidDetectDelayedTask implements Runnable {

    final EidDetectPresenter presenter;

    EidDetectDelayedTask(EidDetectPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.showFailureDialog();
    }
}
