package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.callback.TaskCallback;

/**
 * Forwards each upload outcome to the controller as a separate task: completion, error or message.
 */
class UploadCallback implements TaskCallback {

    final DetectController owner;

    UploadCallback(DetectController controller) {
        this.owner = controller;
    }

    @Override
    public void onSuccess() {
        DetectController.access$11000(owner, new CompleteTask(this));
    }

    @Override
    public void onFailure(Exception e) {
        DetectController.access$11000(owner, new ErrorNotifier(this, e));
    }

    @Override
    public void onMessage(String msg) {
        DetectController.access$11000(owner, new StringNotifier(this, msg));
    }
}
