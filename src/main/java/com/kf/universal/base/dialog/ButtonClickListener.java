/*
 * Handles the dialog's single button: it runs the listener set through setButton when there is
 * one, then dismisses the dialog in either case.
 */
package com.kf.universal.base.dialog;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final CommonDialog dialog;

    ButtonClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.buttonListener != null) {
            dialog.buttonListener.onClick(v);
        }
        dialog.dismiss();
    }
}
