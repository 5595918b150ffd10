/*
 * Default confirm action for ErrorDialog, which does nothing but dismiss it.
 */
package com.kf.universal.base.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ErrorDialog dialog;

    DismissClickListener(ErrorDialog errorDialog) {
        this.dialog = errorDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
