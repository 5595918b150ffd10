/*
 * Clears the manager's dialogOpen flag in every case. Only when the update dialog exists and is
 * showing does it dismiss the dialog and drop the reference, so later checks find no dialog.
 */
package com.peltelin.driver.other.upgrade;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final AppUpgradeManager owner;

    CloseDialogClickListener(AppUpgradeManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialogOpen = false;
        if ((owner.updateDialog != null)
                && (owner.updateDialog.isShowing())) {
            owner.updateDialog.dismissSafely();
            owner.updateDialog = null;
        }
    }
}
