/*
 * Close-button handler for the retry dialog: it only dismisses the dialog and calls no callback.
 */
package com.didi.payment.base.view;

import android.view.View;

import com.didi.sdk.view.dialog.CommonDialog;

final class DismissClickListener implements CommonDialog.ButtonClickListener {
    DismissClickListener() {
    }

    @Override
    public void onClick(CommonDialog dialog, View which) {
        dialog.dismiss();
    }
}
