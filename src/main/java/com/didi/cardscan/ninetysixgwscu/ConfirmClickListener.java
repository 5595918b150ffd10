/*
 * Same dismiss-then-forward behavior as the cancel listener, used for the permission error
 * dialog's confirm button; a null wrapped listener only dismisses.
 */
package com.didi.cardscan.ninetysixgwscu;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final View.OnClickListener listener;
    
    ConfirmClickListener(AlertDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
