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

    public DiSafetyLoading(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        textView = new TextView(context);
        layout.addView(iconView);
        layout.addView(textView);
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setIconRes(int resId) {
        iconView.setImageResource(resId);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
