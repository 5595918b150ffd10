/*
 * Negative-button handler for the confirm/cancel dialog: dismisses the dialog, then calls onCancel
 * on the callback if one was given.
 */
package com.didi.payment.base.view;

import android.view.View;

import com.didi.sdk.view.dialog.CommonDialog;

final class CancelClickListener implements CommonDialog.ButtonClickListener {
    final DialogHelper.ConfirmCancelCallback callback;

    CancelClickListener(DialogHelper.ConfirmCancelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(CommonDialog dialog, View which) {
        // Dismissing first means the dialog closes even when the callback is null.
        dialog.dismiss();
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }
}
