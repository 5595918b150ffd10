/*
 * driverOut first listens for the online state through HybridHelper and then asks it to go
 * offline. offlineDialog shows a dialog whose listener carries the call's type. The
 * package-private senders build {"code": n} for the callback classes.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.onehybrid.ninetysixgzeaa.JsBridgeMethod;
import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.business.view.dialog.KfDialog;
import com.didi.sdk.foundation.hybrid.HybridHelper;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The driver's going offline, asked by the page: at once ("driverOut", answered with the outcome,
 * 0 offline or -1 intercepted), or after a confirm dialog ("offlineDialog", answered with the
 * button: 0 confirm, 1 cancel).
 */
public class RequestModule extends AbstractHybridModule {

    public RequestModule(HybridView container) {
        super(container);
    }

    @JsBridgeMethod(names = {"driverOut"})
    public void driverOut(JSONObject params, JsCallback callback) {
        // The listener is added before the request so that a state change the request itself
        // causes is not missed.
        HybridHelper.addOnlineStateListener(new DriverOutStateListener(this, callback));
        // A missing "type" is read as 0.
        HybridHelper.requestOffline(params.optInt("type"));
    }

    @JsBridgeMethod(names = {"offlineDialog"})
    public void offlineDialog(JSONObject params, JsCallback callback) {
        if (!isActivityAlive("offlineDialog")) {
            return;
        }
        KfDialog dialog = new KfDialog(getActivity());
        dialog.setTitleText(params.optString("title", null));
        dialog.setContentText(params.optString("content", null));
        dialog.setLeftButton(params.optString("cancel_text", "取消"));
        dialog.setRightButton(params.optString("confirm_text", "确定"));
        dialog.setOnButtonClickListener(new OfflineDialogListener(this, dialog, params.optInt("type"), callback));
        dialog.show(false);
    }

    void sendStatCode(int code, JsCallback callback) {
        // Answers even when the screen is gone, unlike callBackToJsForDriverOut.
        callback.apply(code(code));
    }

    void callBackToJsForDriverOut(int code, JsCallback callback) {
        // Logs under "driverOut" and drops the answer once the screen is gone.
        if (isActivityAlive("driverOut")) {
            callback.apply(code(code));
        }
    }

    private static JSONObject code(int code) {
        JSONObject result = new JSONObject();
        try {
            // Literal key and int value, so put cannot throw; code(-1) gives {"code": -1}.
            result.put("code", code);
        } catch (JSONException ignored) {
        }
        return result;
    }
}
