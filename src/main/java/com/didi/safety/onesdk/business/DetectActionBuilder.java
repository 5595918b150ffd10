/*
 * Builds and shows the modal error dialogs of a detect page. Each public show method picks a
 * message string, usually formatted with the error code, and then either ends in showErrorDialog,
 * which subclasses implement, or goes straight to show(). show() adds the buttons, shows the
 * dialog, and then binds the click handlers, theme color and a tracking event. The setters are
 * read only when a dialog is shown, so they must run before it to take effect on it.
 */
package com.didi.safety.onesdk.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.didi.safety.onesdk.R;

/**
 * The dialogs of a detect page. Each names the error and its code; a backup listener adds the
 * button to capture another card, a null listener only closes the dialog. The page hears a dialog
 * come (the cancel runnable) and go (the tick runnable).
 */
public abstract class DetectActionBuilder {
    protected final Activity activity;
    /**
     * When null, dialogs show without a tracking event.
     */
    private BuryPoint.Params buryParams;
    /**
     * A value of 0 leaves the buttons in their default color.
     */
    private int themeColor;
    /**
     * Set by setCancelListener; runs once right after each dialog is shown.
     */
    private Runnable showListener;
    /**
     * Set by setTickListener; runs when any dialog of this builder is dismissed.
     */
    private Runnable dismissListener;
    /**
     * Runs before the dialog's own listener on every negative button; retryButton does the same on
     * every positive button.
     */
    private View.OnClickListener cancelButton;
    private View.OnClickListener retryButton;

    protected DetectActionBuilder(Activity activity) {
        this.activity = activity;
    }

    public DetectActionBuilder setBuryParams(BuryPoint.Params params) {
        this.buryParams = params;
        return this;
    }

    public DetectActionBuilder setThemeColor(int color) {
        this.themeColor = color;
        return this;
    }

    /** Runs when a dialog of this builder shows. */
    public DetectActionBuilder setCancelListener(Runnable listener) {
        this.showListener = listener;
        return this;
    }

    /** Runs when a dialog of this builder goes. */
    public DetectActionBuilder setTickListener(Runnable listener) {
        this.dismissListener = listener;
        return this;
    }

    /** The cancel and retry taps of this builder's dialogs, heard besides each dialog's own. */
    public void setButtonListeners(View.OnClickListener cancel, View.OnClickListener retry) {
        this.cancelButton = cancel;
        this.retryButton = retry;
    }

    /** Nothing was read in time; the user may capture another card. */
    public void setBackupCardListener(View.OnClickListener backup, View.OnClickListener cancel) {
        // Passes code 0 because the timeout message carries no code, so with ErrorTipHelper the
        // traced name is error_0.
        showErrorDialog(0, activity.getString(R.string.safety_onesdk_eid_read_timeout), backup, cancel);
    }

    public void showFailure(View.OnClickListener cancel) {
        // The same timeout dialog, but without the neutral capture option.
        setBackupCardListener(null, cancel);
    }

    public void showError(int code, View.OnClickListener backup, View.OnClickListener cancel) {
        // The message string is formatted with the code; for example, code 12 is placed into the
        // read-error text.
        showErrorDialog(code, activity.getString(R.string.safety_onesdk_eid_read_error, code), backup, cancel);
    }

    public void showError(int code, View.OnClickListener cancel) {
        showError(code, null, cancel);
    }

    public void showRestart(int code, View.OnClickListener backup, View.OnClickListener cancel) {
        showErrorDialog(code, activity.getString(R.string.safety_onesdk_eid_card_moved, code), backup, cancel);
    }

    public void showRestart(int code, View.OnClickListener cancel) {
        showRestart(code, null, cancel);
    }

    public void showExit(int code, View.OnClickListener backup, View.OnClickListener cancel) {
        showErrorDialog(code, activity.getString(R.string.safety_onesdk_eid_network_error, code), backup, cancel);
    }

    public void showExit(int code, View.OnClickListener cancel) {
        showExit(code, null, cancel);
    }

    /**
     * NFC retries and NFC failures both show the card-moved message.
     */
    public void showNfcRetry(int code, View.OnClickListener backup, View.OnClickListener cancel) {
        showRestart(code, backup, cancel);
    }

    public void showNfcFailure(int code, View.OnClickListener backup, View.OnClickListener cancel) {
        showRestart(code, backup, cancel);
    }

    public void showReadError(int code, View.OnClickListener backup, View.OnClickListener cancel) {
        showError(code, backup, cancel);
    }

    public void showReadError(int code, View.OnClickListener cancel) {
        showReadError(code, null, cancel);
    }

    public void showCodeError(int code, View.OnClickListener backup, View.OnClickListener cancel) {
        showErrorDialog(code, activity.getString(R.string.safety_onesdk_eid_nfc_error, code), backup, cancel);
    }

    public void showCodeError(int code, View.OnClickListener cancel) {
        showCodeError(code, null, cancel);
    }

    /** NFC is off: the content explains it and the first button opens the NFC settings. */
    public void showNfcDisabled(View content, View.OnClickListener backup, View.OnClickListener cancel) {
        // The settings button is positive, the backup option becomes the neutral capture button,
        // and cancel is the negative button; the dialog is traced as dialog_nfc_disabled.
        show("nfc_disabled", new AlertDialog.Builder(activity).setView(content),
                R.string.safety_onesdk_eid_open_nfc, new NfcSettingsListener(activity), backup, cancel);
    }

    public void showNfcDisabled(View content, View.OnClickListener cancel) {
        showNfcDisabled(content, null, cancel);
    }

    /** An error dialog with its message: first is the extra option, second closes it. */
    public abstract void showErrorDialog(int errorCode, String message, View.OnClickListener first,
                                         View.OnClickListener second);

    /**
     * The I-know positive button runs second, and first becomes the neutral capture button, shown
     * only when not null. The negative button gets no listener of its own, so it only closes the
     * dialog and runs cancelButton.
     */
    protected void showMessage(int code, String message, View.OnClickListener first,
                               View.OnClickListener second) {
        show("error_" + code, new AlertDialog.Builder(activity).setMessage(message),
                R.string.safety_onesdk_eid_i_know, second, first, null);
    }

    /**
     * Package-visible so GuidePageBuilder can show its dialogs through it. The dialog is not
     * cancelable, so only a button can close it. Buttons are added with null listeners and rebound
     * after show(), because AlertDialog creates its Button views only when shown and getButton
     * returns null before that.
     */
    void show(String name, AlertDialog.Builder builder, int positiveText,
                      View.OnClickListener positive, View.OnClickListener neutral,
                      View.OnClickListener negative) {
        builder.setCancelable(false).setPositiveButton(positiveText, null);
        // The neutral button exists only when a neutral listener is given; otherwise bind finds no
        // button and skips it.
        if (neutral != null) {
            builder.setNeutralButton(R.string.safety_onesdk_eid_try_capture, null);
        }
        builder.setNegativeButton(R.string.safety_onesdk_cancel, null);
        AlertDialog dialog = builder.create();
        // Every close by any of the three buttons passes through here, so the tick runnable hears
        // each one.
        dialog.setOnDismissListener(new DismissListener(dismissListener));
        dialog.show();
        if (showListener != null) {
            showListener.run();
        }
        // The positive button also runs retryButton and the negative one cancelButton; the neutral
        // button has no extra listener.
        bind(dialog, DialogInterface.BUTTON_POSITIVE, positive, retryButton);
        bind(dialog, DialogInterface.BUTTON_NEUTRAL, neutral, null);
        bind(dialog, DialogInterface.BUTTON_NEGATIVE, negative, cancelButton);
        // Each dialog is traced as a page event whose value is dialog_ plus its name, for example
        // dialog_error_12.
        if (buryParams != null) {
            new BuryPoint(buryParams).setEventKey("dialog_" + name);
        }
    }

    /**
     * Replacing the button's click listener drops AlertDialog's own close-on-click, which is why
     * DialogButtonListener dismisses the dialog itself.
     */
    private void bind(AlertDialog dialog, int which, View.OnClickListener listener,
                      View.OnClickListener also) {
        Button button = dialog.getButton(which);
        if (button == null) {
            return;
        }
        if (themeColor != 0) {
            button.setTextColor(themeColor);
        }
        button.setOnClickListener(new DialogButtonListener(dialog, listener, also));
    }

    /**
     * Wraps a runnable that may be null as the dialog's dismiss listener.
     */
    private static class DismissListener implements DialogInterface.OnDismissListener {
        private final Runnable runnable;

        DismissListener(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
