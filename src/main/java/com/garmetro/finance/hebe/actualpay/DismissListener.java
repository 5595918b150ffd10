/*
 * Click handler for a state view that dismisses the payment screen. It closes the host with a
 * bottom-out exit and reports a cancel to the SDK.
 */
package com.garmetro.finance.hebe.actualpay;

import android.view.View;

import com.garmetro.finance.hebe.HebeSdk;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.view.state.HebeStateView;

class DismissListener implements HebeStateView.StateClickListener {
    final PayInfoFragment presenter;
    DismissListener(PayInfoFragment presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onClick(View v) {
        // Nothing happens when the host is gone or already finishing, so cancel is reported at
        // most once per finish.
        if (presenter.activity != null && !presenter.activity.isFinishing()) {
            presenter.activity.finish();
            presenter.activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            HebeSdk.getInstance().notifyCancel();
        }
    }
}
