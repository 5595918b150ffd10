/*
 * Turns camera-open outcomes into controller steps and results, each tagged with the request code
 * given at construction. Success marks the controller started and then reports NOT_READY or
 * records step 1 and starts preview; failure records step 2 and reports OPEN_FAILED; messages
 * become step 3.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.DetectResult;
import com.didichuxing.dfbasesdk.camera2.CameraOpenCallback;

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
            this.owner.started = true;
            // Runs after started is set, so started stays true even when NOT_READY is delivered;
            // it needs both the static instance and SDK readiness.
            if (DetectController.instance == null || !OneSdkManager.isReady()) {
                this.owner.deliverResult(DetectResult.NOT_READY);
                return;
            }
            this.owner.onStep(this.requestCode, 1, null);
            this.owner.startPreview(this.requestCode);
            return;
        }
        this.owner.onStep(this.requestCode, 2, null);
        this.owner.deliverResult(DetectResult.OPEN_FAILED);
    }

    @Override
    public void onCancel() {
        this.owner.deliverResult(DetectResult.CANCELED);
    }

    @Override
    public void onMessage(String str) {
        this.owner.onStep(this.requestCode, 3, str);
    }
}
