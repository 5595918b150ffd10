/*
 * Builds a non-cancelable Dialog around a vertical, centered layout with an icon above a line of
 * text, and forwards show and dismiss to an optional listener. setIconRes and setListener return
 * this for chaining; setText does not.
 */
package com.didichuxing.dfbasesdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The safety SDKs' blocking loading dialog: an icon and a line of text, not cancelable. */
public class DiSafetyLoading {
    private final Dialog dialog;
    private final ImageView iconView;
    private final TextView textView;
    private LoadingListener listener;

    public DiSafetyLoading(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        textView = new TextView(context);
        layout.addView(iconView);
        layout.addView(textView);
        dialog = new Dialog(context);
        // The back key does not close it; only dismiss does.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public DiSafetyLoading setIconRes(int resId) {
        iconView.setImageResource(resId);
        return this;
    }

    /** Told when the dialog shows and when it goes. */
    public DiSafetyLoading setListener(LoadingListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
        if (listener != null) {
            listener.onShow();
        }
    }

    public void dismiss() {
        dialog.dismiss();
        // Called on every dismiss, even when the dialog was not showing, so a listener may hear
        // onDismiss more than once.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface LoadingListener {
        void onShow();

        void onDismiss();
    }
}
