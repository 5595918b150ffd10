/*
 * Passes a stage number to the Detector's listener when run. If no listener is set at run time,
 * the call is skipped.
 */
package com.didichuxing.sdk.alphaface.core.ninetysixpzxnz;

class NotifyStageTask implements Runnable {
    final Detector detector;
    final int stage;

    NotifyStageTask(Detector detector, int stage) {
        this.detector = detector;
        this.stage = stage;
    }

    @Override
    public void run() {
        if (detector.listener != null) {
            detector.listener.onStage(stage);
        }
    }
}
