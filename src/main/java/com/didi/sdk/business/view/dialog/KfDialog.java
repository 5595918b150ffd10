/*
 * The setters only store texts and the listener. show reads them and builds a new alert dialog
 * each time, so changes made after show apply only to the next show. A button is added only when
 * its text was set, so a dialog with neither text has just a title and message. dismiss, for both
 * interfaces, closes the last dialog built.
 */
package com.didi.sdk.business.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's two-button dialog: a title, a text, a left (negative) and a right (positive) button.
 * Either button closes it and tells the button listener.
 */
public class KfDialog implements DialogController, DialogView {

    /** Told which button closed the dialog. */
    public interface OnButtonClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    /** Listener of a dialog whose buttons submit or cancel. */
    public interface DialogListener {
        void submit();

        void cancel();
    }

    protected final Context context;
    /**
     * The dialog from the latest show, and null before the first one.
     */
    private AlertDialog dialog;
    private OnButtonClickListener onButtonClickListener;
    private String titleText;
    private String contentText;
    private String leftButton;
    private String rightButton;

    public KfDialog(Context context) {
        this.context = context;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }

    public void setTitleText(String title) {
        this.titleText = title;
    }

    public void setContentText(String content) {
        this.contentText = content;
    }

    public void setLeftButton(String text) {
        this.leftButton = text;
    }

    public void setRightButton(String text) {
        this.rightButton = text;
    }

    public void show(boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setMessage(contentText)
                .setCancelable(cancelable);
        if (rightButton != null) {
            // Right maps to the platform's positive button and left to its negative button.
            builder.setPositiveButton(rightButton, new ButtonListener(this, true));
        }
        if (leftButton != null) {
            builder.setNegativeButton(leftButton, new ButtonListener(this, false));
        }
        // A new dialog on each call; an earlier dialog that is still showing is not closed here.
        dialog = builder.create();
        dialog.show();
    }

    public void dismissDialog() {
        // Does nothing before show or once the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }

    /**
     * Shared by both buttons; positive tells it which listener method to call.
     */
    static class ButtonListener implements DialogInterface.OnClickListener {
        final KfDialog host;
        final boolean positive;

        ButtonListener(KfDialog host, boolean positive) {
            this.host = host;
            this.positive = positive;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // read before dismissDialog, which a subclass may use to drop the listener
            OnButtonClickListener listener = host.onButtonClickListener;
            // Closed before the listener runs, so a listener that calls show again is not closed
            // along with the old dialog.
            host.dismissDialog();
            // Without a listener, a click only closes the dialog.
            if (listener == null) {
                return;
            }
            if (positive) {
                listener.onPositiveClick();
            } else {
                listener.onNegativeClick();
            }
        }
    }
}
