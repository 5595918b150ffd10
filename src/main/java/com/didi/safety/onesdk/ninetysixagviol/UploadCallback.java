package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.listener.CameraStateListener;

/**
 * Forwards each camera outcome to the controller as a separate task: opened, error or message.
 */
class UploadCallback implements CameraStateListener {

    final DetectController owner;

    UploadCallback(DetectController controller) {
        this.owner = controller;
    }

    @Override
    public void onOpened() {
        DetectController.postToCallback(owner, new CompleteTask(this));
    }

    @Override
    public void onError(Exception e) {
        DetectController.postToCallback(owner, new ErrorNotifier(this, e));
    }

    @Override
    public void onMessage(String msg) {
        DetectController.postToCallback(owner, new StringNotifier(this, msg));
    }
}
