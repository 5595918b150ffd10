package com.didichuxing.security.ocr.eid;

import android.text.TextUtils;

import com.didi.sdk.util.UiThreadHandler;
import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.idocr.sdk.ninetysixpzxnz.ninetysixqfuyp;

/**
 * Receives read results and errors from the veltefen SDK and drives the controller's retry, timeout
 * and finish tasks.
 */
class EidRecognizeCallback extends ninetysixqfuyp {

    final EidDetectController controller;

    EidRecognizeCallback(EidDetectController controller) {
        this.controller = controller;
    }

    // 识别结果回调
    @Override
    public void ninetysixpzxnz(VeltefenResult result) {
        // A result arriving after reading already stopped is dropped, so it cannot report success
        // twice or after a timeout.
        if (controller.isReadingNfc()) {
            controller.stopNfcRead();
        } else {
            return;
        }

        // Both pending tasks are cancelled so a delayed retry or timeout cannot fire after a
        // result has arrived.
        UiThreadHandler.removeCallbacks(controller.retryTask);
        UiThreadHandler.removeCallbacks(controller.readTimeoutTask);

        // A null result or an empty reqId stops reading silently, without any success callback.
        if (result != null && !TextUtils.isEmpty(result.reqId)) {
            controller.resultHandler.onReadSuccess(result.reqId);
        }
    }

    // 识别出错回调
    @Override
    public void ninetysixpzxnz(int errorCode, String errorMsg) {
        // Each known code is acted on only while NFC reading is still active. Unknown codes fall
        // through to default and schedule a retry.
        switch (errorCode) {
            case -93005:
            case -91005:
            case -22003:
            case -20003:
            case -20002:
            case -20001:
                if (controller.isReadingNfc()) {
                    controller.handleRetryError(errorCode);
                }
                break;
            case -93002:
                if (controller.isReadingNfc()) {
                    controller.showErrorDialog(errorCode);
                }
                break;
            case -93001:
            case -1:
                if (controller.isReadingNfc()) {
                    controller.handleNetworkError(errorCode);
                }
                break;
            default:
                //其他异常情况，继续重试
                UiThreadHandler.removeCallbacks(controller.retryTask);
                controller.retryTask.setErrorCode(errorCode);
                controller.retryTask.setErrorMessage(errorCode + ", " + errorMsg);
                UiThreadHandler.postDelayed(controller.retryTask, 3000L);
                break;
        }
    }

    @Override
    public void ninetysixpzxnz() {
        super.ninetysixpzxnz();
        // Cancels the pending finish task so the finish is not handled a second time.
        UiThreadHandler.removeCallbacks(controller.finishTask);
        controller.view.onReadFinished();
    }
}
