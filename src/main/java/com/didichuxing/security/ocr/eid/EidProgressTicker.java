/*
 * Counts one more pending tick on the presenter, then cancels its detection.
 */
package com.didichuxing.security.ocr.eid;

class EidProgressTicker implements Runnable {

    final EidDetectPresenter controller;

    EidProgressTicker(EidDetectPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Never below 1: for example, -3 or 0 becomes 1, and 2 becomes 3.
        controller.pendingCount = Math.max(1, controller.pendingCount + 1);
        controller.cancelDetect();
    }
}
