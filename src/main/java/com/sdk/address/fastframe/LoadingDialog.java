/*
 * Builds a progress dialog in code: a horizontal row with a spinner and a message text. setMessage
 * may be called before or after the dialog exists. The stored message and flag are read when
 * onCreateDialog builds the views, and a text view that already exists is updated in place. When
 * the user cancels, the fragment's own handling runs first, then the optional listener is told.
 */
package com.sdk.address.fastframe;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** The address pages' waiting dialog: a spinner and a message; the back key cancels it when allowed. */
public class LoadingDialog extends DialogFragment {
    private String message;
    private boolean cancelable;
    private DialogInterface.OnCancelListener cancelListener;
    private TextView messageView;

    public void setMessage(String message, boolean cancelable) {
        this.message = message;
        this.cancelable = cancelable;
        setCancelable(cancelable);
        // messageView stays null until onCreateDialog runs, so an early call only stores the
        // message, which is then used when the view is built.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // 16 dp converted to pixels and truncated; at density 2.0 this gives 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(requireContext()));
        messageView = new TextView(requireContext());
        messageView.setText(message);
        messageView.setPadding(pad, 0, 0, 0);
        layout.addView(messageView);
        dialog.setContentView(layout);
        // A touch outside never closes the dialog; whether the back key can depends on the
        // cancelable flag set above.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
