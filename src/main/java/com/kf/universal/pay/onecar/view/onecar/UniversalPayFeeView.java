/*
 * Shows two stacked text views built in code: a 24 sp total filled by setData and a 12 sp
 * deduction line filled by setPrepayDeduct. Each view hides itself when its text is empty.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.biz.model.UniversalViewModel;

/**
 * The order's total fee, and under it the prepaid amount deducted from it, which opens its page
 * when it has one.
 */
public class UniversalPayFeeView extends LinearLayout {
    private final TextView totalView;
    private final TextView deductView;

    public UniversalPayFeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        totalView = new TextView(context);
        totalView.setTextSize(24);
        deductView = new TextView(context);
        deductView.setTextSize(12);
        addView(totalView);
        addView(deductView);
    }

    public void setData(UniversalViewModel viewModel) {
        totalView.setText(viewModel.totalFee);
        // An empty or null total hides the view, so no blank space is left above the deduction.
        totalView.setVisibility(TextUtils.isEmpty(viewModel.totalFee) ? GONE : VISIBLE);
    }

    public void setPrepayDeduct(String text, String url) {
        deductView.setText(text);
        deductView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // With no url the listener is cleared and a tap on the text does nothing. A later call
        // with a url sets it again.
        deductView.setOnClickListener(TextUtils.isEmpty(url) ? null : new FeeLinkClickListener(this, url));
    }
}
