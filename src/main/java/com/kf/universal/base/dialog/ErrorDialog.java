/*
 * Fills a CommonDialog from an ErrorMessage: the message text plus one button. The cancel button
 * wins over the confirm button. When the error has neither, a flag defers adding a confirm button
 * until onAttach, where a context is at hand to load its text.
 */
package com.kf.universal.base.dialog;

import android.content.Context;

import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.onecar.R;

public class ErrorDialog extends CommonDialog {
    /** The error brings no button: a confirm button is set once the dialog has its context. */
    private boolean confirmOnly;

    public void showError(ErrorMessage errorMessage) {
        setMessage(errorMessage.message);
        // When both buttons are present, only the cancel button is used.
        if (errorMessage.cancelBtn != null) {
            setButton(errorMessage.cancelBtn.text, errorMessage.cancelBtn.listener);
        } else if (errorMessage.confirmBtn != null) {
            setButton(errorMessage.confirmBtn.text, errorMessage.confirmBtn.listener);
        } else {
            confirmOnly = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (confirmOnly) {
            // Takes effect only if showError ran before the fragment was attached.
            setButton(context.getString(R.string.universal_confirm), new DismissClickListener(this));
        }
    }
}
