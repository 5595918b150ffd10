/*
 * Sorts each OneSDK result by its code into three paths. The backup-card path passes the listener
 * one string read under BACKUP_CARD_KEY. The success path passes the raw result JSON unchanged.
 * Every other code is turned by EidOcrFacade.buildResultJson into a code and message for onFailed.
 */
package com.didi.safety.god2020;

import com.didi.safety.god.manager.GodManager;
import com.didi.safety.onesdk.CollectCallback;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.ResultCode;

import org.json.JSONObject;

/**
 * Hands a OneSDK OCR result to a card-capture caller: a backup card chosen goes to the listener,
 * success with the read data and every other end (in the caller's codes) to the callback.
 */
final class OcrCallbackWrapper implements CollectCallback {
    final GodManager.Request request;
    final EidOcrFacade.OcrResultListener listener;
    final GodManager.Callback callback;

    OcrCallbackWrapper(GodManager.Request request, EidOcrFacade.OcrResultListener listener,
                       GodManager.Callback callback) {
        this.request = request;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onResult(CollectResult collectResult) {
        if (ResultCode.BACKUP_CARD.code == collectResult.code) {
            // A missing result gives the listener null, which God2020Component reads as "use the
            // scene's own card list".
            listener.onResult(collectResult.result == null ? null
                    : collectResult.result.optString(EidOcrFacade.BACKUP_CARD_KEY));
        } else if (ResultCode.SUCCESS.code == collectResult.code) {
            callback.onSuccess(collectResult.result);
        } else {
            JSONObject json = EidOcrFacade.buildResultJson(collectResult);
            // optInt and optString give 0 and an empty string when buildResultJson leaves a key
            // out.
            callback.onFailed(json.optInt("code"), json.optString("message"));
        }
    }
}
