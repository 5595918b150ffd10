/*
 * Builds its dialog in code from the two fields set by setMessage: a padded vertical column
 * holding a spinner and, when the message is not empty, a line of text.
 */
package com.didi.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

/** A spinner with an optional message, shown while the app waits on work. */
public class LoadingDialogFragment extends DialogFragment {

    private CharSequence message;
    private boolean cancelable;

    /**
     * Must run before the dialog is created, because onCreateDialog reads both fields then; later
     * calls don't change a dialog already built. The fields aren't saved, so a recreated fragment
     * shows no message and cannot be cancelled.
     */
    public void setMessage(CharSequence message, boolean cancelable) {
        this.message = message;
        this.cancelable = cancelable;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        AppCompatDialog dialog = new AppCompatDialog(context);
        setCancelable(cancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        if (message != null && message.length() > 0) {
            TextView text = new TextView(context);
            text.setText(message);
            root.addView(text);
        }
        dialog.setContentView(root);
        return dialog;
    }
}
