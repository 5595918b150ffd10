/*
 * Click listener that dismisses its dialog and then forwards the click to an optional wrapped
 * listener.
 */
package com.didi.cardscan.ninetysixgwscu;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final View.OnClickListener listener;
    
    CancelClickListener(AlertDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }
    
    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the wrapped listener runs with the dialog already closing; a
        // null listener only dismisses.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
