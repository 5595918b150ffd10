/*
 * Click handler for a failed payment state. It logs the repay button event and starts the payment
 * again through PayInfoFragment.startPay.
 */
package com.garmetro.finance.hebe.actualpay;

import android.view.View;

import com.garmetro.finance.hebe.util.TrackUtil2;
import com.garmetro.finance.hebe.view.state.HebeStateView;

class RepayFailListener implements HebeStateView.StateClickListener {
    final PayInfoFragment presenter;
    RepayFailListener(PayInfoFragment presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onClick(View v) {
        TrackUtil2.trackEvent("fin_pay_xzyf_fail_repaybutton_ck");
        presenter.startPay();
    }
}
