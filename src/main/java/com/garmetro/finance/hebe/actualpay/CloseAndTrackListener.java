/*
 * Click handler for a state view that closes the host activity with a slide-out exit and reports a
 * cancel to the SDK.
 */
package com.garmetro.finance.hebe.actualpay;

import android.view.View;

import com.garmetro.finance.hebe.HebeSdk;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.view.state.HebeStateView;

class CloseAndTrackListener implements HebeStateView.StateClickListener {
    final PayInfoFragment presenter;
    CloseAndTrackListener(PayInfoFragment presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onClick(View v) {
        // Skips everything when there is no host or it is already finishing, so a double tap
        // cannot report cancel twice.
        if (presenter.activity != null && !presenter.activity.isFinishing()) {
            presenter.activity.finish();
            // Must follow finish so the bottom-out animation is used as the exit transition.
            presenter.activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            HebeSdk.getInstance().notifyCancel();
        }
    }
}
