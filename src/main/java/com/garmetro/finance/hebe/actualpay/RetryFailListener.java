/*
 * Retry handler for a failed payment. It logs the repay button event, then calls startPay on the
 * given PayInfoFragment.
 */
package com.garmetro.finance.hebe.actualpay;

import android.view.View;

import com.garmetro.finance.hebe.util.TrackUtil2;
import com.garmetro.finance.hebe.view.state.HebeStateView;

class RetryFailListener implements HebeStateView.StateClickListener {
    final PayInfoFragment presenter;

    RetryFailListener(PayInfoFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        TrackUtil2.trackEvent("fin_pay_xzyf_fail_repaybutton_ck");
        presenter.startPay();
    }
}
