package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.ResultCode;
import com.didichuxing.dfbasesdk.utils.LogUtils;

/**
 * Handles engine init: 100000 means success and starts detection; any other code ends with
 * INIT_FAILED.
 */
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
        owner.owner.reportInitResult(code == 100000, owner.code, code, msg);
        if (code == 100000) {
            // Even after init succeeds, detection starts only if the engine exists and the manager
            // is ready; otherwise it ends with NOT_READY.
            if (DetectController.engine != null && OneSdkManager.isReady()) {
                owner.owner.startDetect(owner.mode);
            } else {
                DetectController.access$10600(owner.owner,
                        ResultCode.NOT_READY);
            }
        } else {
            DetectController.access$10600(owner.owner,
                    ResultCode.INIT_FAILED);
        }
    }
}
