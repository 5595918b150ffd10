package com.didi.safety.god2020;

import android.text.TextUtils;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.safety.onesdk.CollectCallback;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.ResultCode;

import org.json.JSONObject;

/**
 * A web page's OCR start: the backup card chosen goes to the listener as CardBackupCallback
 * gives it; every other outcome goes to the page's own JsCallback.
 */
final class BridgeResultCallback implements CollectCallback {
    final JSONObject param;
    final EidOcrFacade.OcrResultListener listener;
    final JsCallback jsCallback;

    BridgeResultCallback(JSONObject param, EidOcrFacade.OcrResultListener listener, JsCallback jsCallback) {
        this.param = param;
        this.listener = listener;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onResult(CollectResult collectResult) {
        if (ResultCode.BACKUP_CARD.code == collectResult.code) {
            String cardArray = param.optString("cardArray");
            String backupCard = collectResult.result == null ? null
                    : collectResult.result.optString(EidOcrFacade.BACKUP_CARD_KEY);
            if (!cardArray.contains(EidOcrFacade.EID_S1_CARD) || !TextUtils.isEmpty(backupCard)) {
                listener.onResult(backupCard);
                return;
            }
        }
        if (jsCallback != null) {
            jsCallback.apply(EidOcrFacade.buildResultJson(collectResult));
        }
    }
}
