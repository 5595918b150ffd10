/*
 * Runnable that passes a stored exception to the upload callback owner's error listener, or
 * delivers DETECT_ERROR as the result when no listener is set.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.DetectResult;

/**
 * 回调错误信息，没有监听时上报错误码
 */
class ErrorNotifier implements Runnable {

    final UploadCallback owner;
    final Exception error;


    ErrorNotifier(UploadCallback owner,
                  Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        if (owner.owner.errorListener != null) {
            owner.owner.errorListener.onError(error);
        }
        else {
            // Without a listener the failure still ends the detection through a result.
            owner.owner.deliverResult(DetectResult.DETECT_ERROR);
        }
    }
}
