/*
 * Shuts down a Detector. It drops every pending callback and message on its handler, releases the
 * AlphaFaceManager singleton, then quits the handler thread if there is one.
 */
package com.didichuxing.sdk.alphaface.core.ninetysixpzxnz;

import com.didichuxing.sdk.alphaface.core.AlphaFaceManager;

class ReleaseTask implements Runnable {
    final Detector detector;

    ReleaseTask(Detector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        detector.handler.removeCallbacksAndMessages(null);
        AlphaFaceManager.getInstance().release();
        if (detector.handlerThread != null) {
            detector.handlerThread.quit();
        }
    }
}
