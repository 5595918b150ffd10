/*
 * Positive-button handler for the confirm/cancel dialog. It dismisses the dialog, then calls
 * onConfirm on the callback it shares with CancelClickListener, skipping the call when that
 * callback is null.
 */
package com.didi.payment.base.view;

import android.view.View;

import com.didi.sdk.view.dialog.CommonDialog;

final class ConfirmCancelClickListener implements CommonDialog.ButtonClickListener {
    final DialogHelper.ConfirmCancelCallback callback;

    ConfirmCancelClickListener(DialogHelper.ConfirmCancelCallback callback) {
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
