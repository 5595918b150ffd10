/*
 * Forwards a state code to the Detector's listener when run. If no listener is set, the call is
 * skipped.
 */
package com.didichuxing.sdk.alphaface.core.ninetysixpzxnz;

class StateChangedTask implements Runnable {
    final Detector detector;
    final int state;

    StateChangedTask(Detector detector, int state) {
        this.detector = detector;
        this.state = state;
    }

    @Override
    public void run() {
        if (detector.listener != null) {
            detector.listener.onState(state);
        }
    }
}
