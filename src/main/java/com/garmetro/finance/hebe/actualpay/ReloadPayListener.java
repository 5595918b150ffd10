/*
 * Retry-button handler for the pay screen's state view. It records a tracking event, then has the
 * pay fragment send the pay request again.
 */
package com.garmetro.finance.hebe.actualpay;

import android.view.View;

import com.garmetro.finance.hebe.util.TrackUtil2;
import com.garmetro.finance.hebe.view.state.HebeStateView;

/**
 * Retry after the pay request itself failed to get a reply: sends the pay request again.
 */
class ReloadPayListener implements HebeStateView.StateClickListener {
    final PayInfoFragment presenter;

    ReloadPayListener(PayInfoFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        TrackUtil2.trackEvent("fin_pay_xzyf_fail_repaybutton_ck");
        presenter.startPay();
    }
}
