/*
 * Reacts to the reader SDK's callbacks for an NFC read. Success and finish both cancel the pending
 * read timeout. A failure either opens one of three dialogs, chosen by error code, or schedules a
 * retry on the UI thread.
 */
package com.didichuxing.security.ocr.eid;

import android.text.TextUtils;

import com.didi.sdk.util.UiThreadHandler;
import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.idocr.sdk.ReaderSdk;

/**
 * Receives read results and errors from the veltefen SDK and drives the controller's retry, timeout
 * and finish tasks.
 */
class EidRecognizeCallback extends ReaderSdk.ReadCallback {

    final EidDetectPresenter controller;

    EidRecognizeCallback(EidDetectPresenter controller) {
        this.controller = controller;
    }

    // 识别结果回调
    @Override
    public void onSuccess(VeltefenResult result) {
        // Results that arrive when no NFC read is in progress are dropped without touching any
        // task.
        if (controller.isReadingNfc()) {
            controller.stopNfcRead();
        } else {
            return;
        }

        UiThreadHandler.removeCallbacks(controller.retryTask);
        UiThreadHandler.removeCallbacks(controller.readTimeoutTask);

        // A null result or an empty reqId ends here with no success call, after both tasks have
        // already been cancelled.
        if (result != null && !TextUtils.isEmpty(result.reqId)) {
            controller.onReadSuccess(result.reqId);
        }
    }

    // 识别出错回调
    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Each listed code shows its dialog only while an NFC read is in progress; otherwise it is
        // dropped with nothing scheduled.
        switch (errorCode) {
            case -93005:
            case -91005:
            case -22003:
            case -20003:
            case -20002:
            case -20001:
                if (controller.isReadingNfc()) {
                    controller.showRestartDialog(errorCode);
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
                    controller.showExitDialog(errorCode);
                }
                break;
            default:
                //其他异常情况，继续重试
                UiThreadHandler.removeCallbacks(controller.retryTask);
                controller.retryTask.setCode(errorCode);
                controller.retryTask.setMessage(errorCode + ", " + errorMsg);
                UiThreadHandler.postDelayed(controller.retryTask, 3000L);
                break;
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        // Cancels the timeout here too, so it cannot fire after the SDK reports the read as
        // finished.
        UiThreadHandler.removeCallbacks(controller.readTimeoutTask);
        controller.view.resetState();
    }
}
