/*
 * Runs on the worker thread and calls release on owner.alphaDetector, which must be set by then.
 */
package com.didi.safety.onesdk.ninetysixagviol;

/** Frees the controller's alpha detector on the worker thread. */
class AlphaReleaseTask implements Runnable {
    final DetectController owner;

    AlphaReleaseTask(DetectController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.alphaDetector.release();
    }
}
