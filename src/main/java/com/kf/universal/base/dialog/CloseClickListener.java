/*
 * Click listener that only dismisses the given dialog fragment; CommonDialog attaches it to its
 * close control.
 */
package com.kf.universal.base.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

class CloseClickListener implements View.OnClickListener{
    final DialogFragment dialog;

    CloseClickListener(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
