/*
 * Dialog that shows a progress layout with an optional message line. Both constructors inflate the
 * layout and keep its message view. showWithMessage sets whether the dialog can be cancelled,
 * fills in or hides the message, then shows it, printing any exception instead of throwing.
 */
package com.peltelin.driver.other.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;

public class UpgradeProgressDialog extends Dialog {

    private TextView messageView;

    private Context context;

    public UpgradeProgressDialog(Context context) {
        // The default theme is R.style.Dialog; the other constructor lets callers pick another,
        // such as the style without dimming.
        super(context, R.style.Dialog);
        this.context = context;
        initView();
    }

    public UpgradeProgressDialog(Context context, int themeId) {
        super(context, themeId);
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = View.inflate(this.context, R.layout.driver_sdk_ride_ex_progress_dialog_layout, null);
        super.setContentView(contentView);
        this.messageView = (TextView) contentView.findViewById(R.id.tv_msg);
    }

    public void show(boolean isCancel) {
        showWithMessage(isCancel, this.context.getString(R.string.driver_sdk_loading));
    }

    public void showWithMessage(boolean isCancel, String content) {
        try {
            setCancelable(isCancel);
            // An empty message hides the text view rather than leaving a blank line.
            if (TextUtil.isEmpty((CharSequence) content)) {
                this.messageView.setVisibility(View.GONE);
            } else {
                this.messageView.setVisibility(View.VISIBLE);
                this.messageView.setText(content);
            }
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
