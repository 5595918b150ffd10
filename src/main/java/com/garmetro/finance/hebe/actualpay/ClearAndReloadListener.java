/*
 * Click handler for a state view that restarts payment on the given PayInfoFragment by calling its
 * startPay.
 */
package com.garmetro.finance.hebe.actualpay;

import android.view.View;

import com.garmetro.finance.hebe.view.state.HebeStateView;

class ClearAndReloadListener implements HebeStateView.StateClickListener {
    final PayInfoFragment presenter;
    ClearAndReloadListener(PayInfoFragment presenter) {
        this.presenter=presenter;
    }

    @Override
    public void onClick(View v) {
        // No tracking event is sent here, unlike the retry listeners.
        presenter.startPay();
    }
}
