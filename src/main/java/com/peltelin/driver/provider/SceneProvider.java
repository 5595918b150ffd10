/*
 * dispatchVerifyResult turns a scene's verification result into one JSON object and hands it to
 * the page's JS callback. ResultCallback gives the native side's three endings, each carrying the
 * scene, the server response and a message.
 */
package com.peltelin.driver.provider;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.foundation.hybrid.view.HybridView;
import com.didi.sdk.foundation.net.BaseNetResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scene verification asked for by a web page: the result of a scene goes back to the page's JS
 * callback as {scene, errno, errmsg}.
 */
class SceneProvider {

    /** How a scene's verification ended; message is the verifier's own text. */
    interface ResultCallback {
        void onSuccess(String scene, BaseNetResponse response, String message);

        void onCancel(String scene, BaseNetResponse response, String message);

        void onFail(String scene, BaseNetResponse response, String message);
    }

    /** A null response is passed on as errno -1 with no errmsg. */
    void dispatchVerifyResult(HybridView hybridView, String scene, BaseNetResponse response, JsCallback jsCallback) {
        // With no callback there is no page to answer, so nothing is built.
        if (jsCallback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("scene", scene);
            result.put("errno", response != null ? response.errno : -1);
            // org.json's put with a null value removes the key, so errmsg is left out of the
            // object, not set to null, whenever the response or its message is null.
            result.put("errmsg", response != null ? response.errmsg : null);
        } catch (JSONException ignored) {
            // keys are fixed and values plain, so put cannot fail here
        }
        // This runs even when a put failed, so the page always gets an answer, possibly missing a
        // key.
        jsCallback.apply(result);
    }
}
