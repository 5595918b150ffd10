/*
 * Runnable that initialises the controller's detector with the stored code and a ResponseCallback
 * wrapping this task.
 */
package com.didi.safety.onesdk.ninetysixagviol;

class StartDetectTask implements Runnable {

    final DetectController owner;
    final int code;
    final int mode;

    StartDetectTask(DetectController controller, int code, int mode) {
        this.owner = controller;
        this.code = code;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The callback keeps this task, so its fields stay reachable when the response arrives.
        owner.alphaDetector.init(code, new ResponseCallback(this));
    }
}
