/*
 * The concrete dialog builder. Every show method, including the inherited ones that end in
 * showErrorDialog, goes to showMessage. The listener for the close action lands on the I-know
 * button, and an option listener that is not null adds the neutral capture button. Each dialog is
 * traced as dialog_error_ plus its code.
 */
package com.didi.safety.onesdk.business;

import android.app.Activity;
import android.view.View;

/**
 * A detect page's error dialogs by code and message; a page may give some codes an extra option
 * (the WithOption forms), whose listener hears the tap on it.
 */
public class ErrorTipHelper extends DetectActionBuilder {

    public ErrorTipHelper(Activity activity) {
        super(activity);
    }

    /**
     * Without an option listener there is no neutral button.
     */
    public void showError(int errorCode, String message, View.OnClickListener listener) {
        showMessage(errorCode, message, null, listener);
    }

    @Override
    public void showErrorDialog(int errorCode, String message, View.OnClickListener firstListener,
                                View.OnClickListener secondListener) {
        showMessage(errorCode, message, firstListener, secondListener);
    }

    public void showErrorTip(int errorCode, String message, View.OnClickListener listener) {
        showMessage(errorCode, message, null, listener);
    }

    public void showErrorWithOption(int errorCode, String message, View.OnClickListener option,
                                    View.OnClickListener listener) {
        showMessage(errorCode, message, option, listener);
    }

    public void showErrorDialogWithOption(int errorCode, String message, View.OnClickListener option,
                                          View.OnClickListener secondListener) {
        showMessage(errorCode, message, option, secondListener);
    }

    public void showErrorTipWithOption(int errorCode, String message, View.OnClickListener option,
                                       View.OnClickListener listener) {
        showMessage(errorCode, message, option, listener);
    }
}
