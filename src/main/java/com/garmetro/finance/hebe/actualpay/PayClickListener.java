/*
 * Retry handler for a failed payment. It logs the repay event and pays the order again with the
 * same amount and the current status.
 */
package com.garmetro.finance.hebe.actualpay;

import android.view.View;

import com.garmetro.finance.hebe.util.TrackUtil2;
import com.garmetro.finance.hebe.view.state.HebeStateView;

class PayClickListener implements HebeStateView.StateClickListener {
    final PayInfoFragment presenter;
    PayClickListener(PayInfoFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Both the getter result and the field are checked, so a missing presenter skips both the
        // event and the payment.
        if (presenter.getPresenter() != null && presenter.presenter != null) {
            TrackUtil2.trackEvent("fin_pay_xzyf_fail_repaybutton_ck");
            // The amount is narrowed to int and passed twice, once per amount parameter. The last
            // argument is null.
            presenter.presenter.payOrder((int) presenter.payParams.getActualAmount(),
                (int) presenter.payParams.getActualAmount(), presenter.getPresenter().getStatus(), null);
        }
    }
}
