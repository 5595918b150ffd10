/*
 * Hands a OneSDK collection result either to an OcrResultListener, as the backup card string, or
 * to a JsCallback as the code-mapped JSON built by EidOcrFacade.buildResultJson.
 */
package com.didi.safety.god2020;

import android.text.TextUtils;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.safety.onesdk.CollectCallback;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.ResultCode;

import org.json.JSONObject;

/**
 * Gives the caller the backup card chosen in OneSDK. Every other outcome goes to the given
 * JsCallback, or without one to the JsCallback stored in EidOcrFacade.
 */
final class CardBackupCallback implements CollectCallback {
    /**
     * The request parameters given to OneSDK; only their cardArray entry is read here.
     */
    final JSONObject object;
    final EidOcrFacade.OcrResultListener listener;
    final JsCallback jsCallback;

    CardBackupCallback(JSONObject object, EidOcrFacade.OcrResultListener listener) {
        this(object, listener, null);
    }

    /**
     * jsCallback may be null; EidOcrFacade.resultListener is then read when the result arrives,
     * not at construction.
     */
    CardBackupCallback(JSONObject object, EidOcrFacade.OcrResultListener listener, JsCallback jsCallback) {
        this.object = object;
        this.listener = listener;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onResult(CollectResult collectResult) {
        // A BACKUP_CARD result goes to the listener unless cardArray names EID_S1 and no backup
        // card came back; for example cardArray "EID_S1" with an empty backupCard falls through to
        // the JS reply below.
        if (ResultCode.BACKUP_CARD.code == collectResult.code) {
            String cardArray = object.optString("cardArray");
            String backupCard = null;
            // With no result object backupCard stays null.
            if (collectResult.result != null) {
                backupCard = collectResult.result.optString(EidOcrFacade.BACKUP_CARD_KEY);
            }
            if (null == cardArray || ! cardArray.contains(EidOcrFacade.EID_S1_CARD) || !TextUtils.isEmpty(backupCard)) {
                listener.onResult(backupCard);
                return;
            }
        }

        // All other codes and that fall-through land here; nothing is sent when neither callback
        // is set.
        JsCallback reply = jsCallback != null ? jsCallback : EidOcrFacade.resultListener;
        if (null != reply) {
            reply.apply(EidOcrFacade.buildResultJson(collectResult));
        }
    }
}
