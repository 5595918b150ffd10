/*
 * Handles the detector's init response for one StartDetectTask. It logs the code and message, then
 * reports the outcome through onFinished with the task's code. On success it starts detection in
 * the task's mode if a detector exists and the manager is ready, and otherwise delivers NOT_READY.
 * Any other code delivers INIT_FAILED.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.DetectResult;
import com.didichuxing.dfbasesdk.utils.LogUtils;

class ResponseCallback
        implements com.didichuxing.alphaonesdk.AlphaDetector.InitCallback {

    final StartDetectTask owner;

    ResponseCallback(StartDetectTask task) {
        this.owner = task;
    }

    @Override
    public void onResult(int code, String msg) {
        LogUtils.log("OneSDK", "code : " + code + "  msg : " + msg);
        // 100000 marks a successful response
        owner.owner.onFinished(code == 100000, owner.code, code, msg);
        if (code == 100000) {
            if (owner.owner.alphaDetector != null && OneSdkManager.isReady()) {
                owner.owner.startDetect(owner.mode);
            } else {
                owner.owner.deliverResult(DetectResult.NOT_READY);
            }
        } else {
            owner.owner.deliverResult(DetectResult.INIT_FAILED);
        }
    }
}
