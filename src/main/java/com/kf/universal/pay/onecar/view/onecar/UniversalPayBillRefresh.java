/*
 * Inflates the refresh prompt layout into itself; the host bill view that creates it attaches the
 * click listener and background.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.kf.universal.pay.onecar.R;

public class UniversalPayBillRefresh extends LinearLayout {
    public UniversalPayBillRefresh(Context context) {
        this(context, null);
    }

    public UniversalPayBillRefresh(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayBillRefresh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated content directly as this layout's
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.universal_pay_bill_refresh, UniversalPayBillRefresh.this);
    }
}
