/*
 * Button listener for a confirmation dialog. When the positive button is pressed and the activity
 * is alive, it notifies JavaScript under the zc_confirm name with an empty object.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.sdk.business.view.dialog.DialogController;
import com.didi.sdk.business.view.dialog.KfDialog;

import org.json.JSONObject;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;

class ZcConfirmDialogCallback implements KfDialog.OnButtonClickListener {
    final JavaScriptBridgeModule javaScriptBridgeModule;
    final JsCallback jsCallback;
    final DialogController dialogController;

    ZcConfirmDialogCallback(JavaScriptBridgeModule javaScriptBridgeModule, JsCallback jsCallback, DialogController dialogController) {
        this.javaScriptBridgeModule = javaScriptBridgeModule;
        this.jsCallback = jsCallback;
        this.dialogController = dialogController;
    }

    @Override
    public void onPositiveClick() {
        if (this.javaScriptBridgeModule.isActivityAlive("zc_confirm")) {
            this.jsCallback.apply("zc_confirm", new JSONObject());
        }
        // The dialog is dismissed after the callback, whether or not the liveness check passed.
        // The negative button only dismisses and sends nothing back.
        this.dialogController.dismiss();
    }

    @Override
    public void onNegativeClick() {
        this.dialogController.dismiss();
    }
}
