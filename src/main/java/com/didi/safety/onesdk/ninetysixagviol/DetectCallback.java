package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.DetectStatus;
import com.didichuxing.dfbasesdk.camera2.CameraOpenCallback;

/**
 * Maps camera-open outcomes to messages tagged with the request code. What = 1 means opened, 2
 * means failed, and 3 carries a text message.
 */
class DetectCallback implements CameraOpenCallback {
    final DetectController owner;
    final int requestCode;

    DetectCallback(DetectController detectController, int code) {
        this.owner = detectController;
        this.requestCode = code;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // Set before the readiness check, so started is true even when NOT_READY is reported.
            this.owner.started = true;
            // Even after a successful open, no success message is sent unless a controller
            // instance exists and the SDK is enabled.
            if (DetectController.instance == null || !OneSdkManager.isEnabled()) {
                DetectController.notifyState(this.owner, DetectStatus.NOT_READY);
                return;
            }
            this.owner.sendMessage(this.requestCode, 1, (Object) null);
            this.owner.onDetectDone(this.requestCode);
            return;
        }
        this.owner.sendMessage(this.requestCode, 2, (Object) null);
        DetectController.notifyState(this.owner, DetectStatus.OPEN_FAILED);
    }

    @Override
    public void onCancel() {
        DetectController.notifyState(this.owner, DetectStatus.CANCELED);
    }

    @Override
    public void onMessage(String str) {
        this.owner.sendMessage(this.requestCode, 3, str);
    }
}
