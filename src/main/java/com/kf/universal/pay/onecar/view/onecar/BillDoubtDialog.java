/*
 * A dialog with a title, a body text and one confirm button that dismisses it; tapping outside
 * does not close it. The constructor builds the views, so setTitleAndContent can be called any
 * time after construction.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kf.universal.pay.onecar.R;

public class BillDoubtDialog extends Dialog {

    private TextView titleView, contentView;

    public BillDoubtDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.universal_pay_bill_doubt_dialog);
        titleView = findViewById(R.id.universal_pay_bill_doubt_title);
        contentView = findViewById(R.id.universal_pay_bill_doubt_content);
        findViewById(R.id.universal_pay_bill_doubt_confirm).setOnClickListener(new DialogDismissListener(this));
    }

    public void setTitleAndContent(String title, String content ) {
        setTextOrHide(titleView, title );
        setTextOrHide(contentView, content );
    }

    /**
     * Null or empty text hides the view with GONE and non-empty text makes it visible again, so
     * one dialog can be refilled and shown more than once.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text );
        }
    }
}
