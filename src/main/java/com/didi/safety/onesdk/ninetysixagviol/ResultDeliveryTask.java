package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.core.ResultDispatcher;

/**
 * Runnable wrapper so that a result can be delivered to a callback on whatever thread runs this
 * task.
 */
class ResultDeliveryTask implements Runnable {
    final DetectController owner;
    final ResultDispatcher controller;
    final ResultDispatcher.Callback callback;

    ResultDeliveryTask(DetectController detectController, ResultDispatcher dispatcher, ResultDispatcher.Callback resultCallback) {
        this.owner = detectController;
        this.controller = dispatcher;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        this.controller.deliverResult(this.callback);
    }
}
