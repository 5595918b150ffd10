/*
 * Retry handler shown after result polling gives up. It resets the fragment presenter's polling,
 * then starts querying the order again, in that order.
 */
package com.garmetro.finance.hebe.actualpay;

import android.view.View;

import com.garmetro.finance.hebe.view.state.HebeStateView;

/**
 * Retry after polling gave up: starts a new round of pay-result queries.
 */
class TimeoutListener implements HebeStateView.StateClickListener {
    final PayInfoFragment presenter;

    TimeoutListener(PayInfoFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.presenter.resetPolling();
        presenter.presenter.pollOrder();
    }
}
