/*
 * Just dismisses its dialog; UpdateDialog installs it on a button whenever no listener is given.
 */
package com.peltelin.driver.other.upgrade;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    DismissClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
