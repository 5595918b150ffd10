package com.peltelin.driver.other.upgrade;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final UpdateDialog dialog;

    DismissClickListener(UpdateDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        // Closes the update dialog without starting any download.
        this.dialog.dismiss();
    }
}
