/*
 * Close-button listener for the scan result dialog that dismisses the dialog and then calls the
 * callback's onClose, if a callback was given.
 */
package com.didi.cardscan.ninetysixgwscu;

import android.app.AlertDialog;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final ScanDialogs.ScanResultCallback callback;
    
    CloseClickListener(AlertDialog dialog, ScanDialogs.ScanResultCallback
            callback) {
        this.dialog = dialog;
        this.callback =callback;
    }
    
    @Override
    public void onClick(View v) {
        // Dismissal comes first, so onClose runs after the dialog has begun closing.
        dialog.dismiss();
        if (callback != null) {
            callback.onClose();
        }
    }
}
