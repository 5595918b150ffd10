/*
 * Delivers one detection result to the Detector's listener when run. It does nothing if no
 * listener is set at that moment.
 */
package com.didichuxing.sdk.alphaface.core.ninetysixpzxnz;

class NotifyResultTask implements Runnable {
    final Detector detector;
    final Detector.DetectResult result;

    NotifyResultTask(Detector detector, Detector.DetectResult result) {
        this.detector = detector;
        this.result = result;
    }

    @Override
    public void run() {
        if (detector.listener != null) {
            detector.listener.onResult(result);
        }
    }
}
