/*
 * Positive-button handler for single-button confirm dialogs. It dismisses the dialog, then calls
 * onConfirm when a callback exists, so with a null callback the button only closes it.
 */
package com.didi.payment.base.view;

import android.view.View;

import com.didi.sdk.view.dialog.CommonDialog;

final class ConfirmClickListener implements CommonDialog.ButtonClickListener {
    final DialogHelper.ConfirmCallback callback;

    ConfirmClickListener(DialogHelper.ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(CommonDialog dialog, View which) {
        dialog.dismiss();
        if (this.callback != null) {
            this.callback.onConfirm();
        }
    }
}
