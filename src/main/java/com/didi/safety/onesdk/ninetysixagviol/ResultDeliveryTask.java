/*
 * A Runnable that, when run, passes the stored result to the stored ImageCallback's onResult; the
 * owner controller is kept but not used in run.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.callback.ImageCallback;

class ResultDeliveryTask implements Runnable {
    final DetectController owner;
    final ImageCallback controller;
    final ImageCallback.Result callback;

    ResultDeliveryTask(DetectController detectController, ImageCallback dispatcher, ImageCallback.Result resultCallback) {
        this.owner = detectController;
        this.controller = dispatcher;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        this.controller.onResult(this.callback);
    }
}
