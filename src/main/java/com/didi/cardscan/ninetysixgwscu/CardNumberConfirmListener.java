/*
 * Confirm-button listener for the scan result dialog: it closes the dialog, records a tracking
 * event, then hands the card number held in the container to the callback.
 */
package com.didi.cardscan.ninetysixgwscu;

import android.app.AlertDialog;
import android.view.View;

import com.didi.cardscan.view.CardNumberContainer;

final class CardNumberConfirmListener implements View.OnClickListener {
    final AlertDialog dialog;
    final ScanDialogs.ScanResultCallback callback;
    final CardNumberContainer cardNumberContainer;
    CardNumberConfirmListener(AlertDialog dialog, ScanDialogs.ScanResultCallback
            callback, CardNumberContainer  cardNumberContainer) {
        this.dialog = dialog;
        this.callback =callback;
        this.cardNumberContainer = cardNumberContainer;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // The tracking event is sent even when no callback was given.
        OmegaTracker.getInstance().trackOcrConfirmClick();
        
        if (callback != null) {
            // The number is read from the container at click time, not kept from when the dialog
            // was built.
            callback.onConfirm(cardNumberContainer.getCardNumber());
        }
    }
}
