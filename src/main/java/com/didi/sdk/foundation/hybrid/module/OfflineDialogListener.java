/*
 * Button listener for a dialog that confirms going offline. Both buttons dismiss the dialog and
 * report a code to JavaScript through the request module: 0 for positive and 1 for negative.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.view.dialog.DialogController;
import com.didi.sdk.business.view.dialog.KfDialog;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.foundation.hybrid.HybridHelper;

class OfflineDialogListener implements KfDialog.OnButtonClickListener {
    final RequestModule requestModule;
    final DialogController dialogController;
    final int offlineType;
    final JsCallback jsCallback;

    OfflineDialogListener(RequestModule requestModule, DialogController dialogController, int i, JsCallback jsCallback) {
        this.requestModule = requestModule;
        this.dialogController = dialogController;
        this.offlineType = i;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onPositiveClick() {
        this.dialogController.dismiss();
        // Only the positive path asks HybridHelper to go offline, passing the offline type
        // captured at construction. The dialog is dismissed before this request is made.
        HybridHelper.requestOffline(this.offlineType);
        this.requestModule.sendStatCode(0, this.jsCallback);
    }

    @Override
    public void onNegativeClick() {
        this.dialogController.dismiss();
        this.requestModule.sendStatCode(1, this.jsCallback);
    }
}
