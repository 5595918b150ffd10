/*
 * Retry-button handler for the retry dialog. It dismisses the dialog and then calls the callback's
 * onConfirm so the caller can retry, skipping the call when the callback is null.
 */
package com.didi.payment.base.view;

import android.view.View;

import com.didi.sdk.view.dialog.CommonDialog;

final class RetryClickListener implements CommonDialog.ButtonClickListener {
    final DialogHelper.ConfirmCallback callback;

    RetryClickListener(DialogHelper.ConfirmCallback callback) {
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
