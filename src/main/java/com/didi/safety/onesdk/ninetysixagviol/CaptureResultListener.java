/*
 * Relays the capture queue's outcome to the controller's frameQueue when one is set. Without a
 * frameQueue, a result is dropped, while an error becomes DETECT_ERROR through deliverResult. The
 * parameter type is core.result.DetectResult; the imported DetectResult supplies only the error
 * constant.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.DetectResult;
import com.didi.safety.onesdk.listener.ResultListener;

/** Hands a finished capture queue's files, or its failure, to the queue's caller. */
class CaptureResultListener implements ResultListener {
    final DetectController owner;

    CaptureResultListener(DetectController owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(com.didi.safety.onesdk.core.result.DetectResult result) {
        // With no frameQueue, the finished files go nowhere.
        if (owner.frameQueue != null) {
            owner.frameQueue.onResult(result);
        }
    }

    @Override
    public void onError(Exception e) {
        if (owner.frameQueue != null) {
            owner.frameQueue.onError(e);
        } else {
            owner.deliverResult(DetectResult.DETECT_ERROR);
        }
    }
}
