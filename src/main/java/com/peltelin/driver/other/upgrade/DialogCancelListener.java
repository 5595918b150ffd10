/*
 * Clears the owning LoadingDialogHelper's showing flag when its dialog is cancelled, so that flag
 * stays in step with the dialog.
 */
package com.peltelin.driver.other.upgrade;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final LoadingDialogHelper owner;

    DialogCancelListener(LoadingDialogHelper loadingDialog) {
        owner = loadingDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.showing = false;
    }
}
