/*
 * Click handler that DetectActionBuilder.bind sets on each dialog button.
 */
package com.didi.safety.onesdk.business;

import android.app.AlertDialog;
import android.view.View;

/** A dialog button of the OneSDK pages: closes the dialog, then hands the tap on (to also first). */
class DialogButtonListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final View.OnClickListener listener;
    private final View.OnClickListener also;

    DialogButtonListener(AlertDialog dialog, View.OnClickListener listener, View.OnClickListener also) {
        this.dialog = dialog;
        this.listener = listener;
        this.also = also;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed here because this listener replaced AlertDialog's close-on-click; a
        // tap therefore closes the dialog even when both listeners are null.
        dialog.dismiss();
        // The builder-wide listener runs before the dialog's own.
        if (also != null) {
            also.onClick(v);
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
