package com.kf.universal.base.dialog;

import android.view.View;

/**
 * Closes the dialog without calling the button listener.
 */
class CloseClickListener implements View.OnClickListener{
    final CommonDialog dialog;

    CloseClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
