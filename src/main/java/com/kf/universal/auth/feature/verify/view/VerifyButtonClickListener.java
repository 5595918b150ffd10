/*
 * Starts verification for the checked channel when the verify button is tapped, then logs a
 * tracking event for the page.
 */
package com.kf.universal.auth.feature.verify.view;

import android.view.View;

import com.didi.sdk.tools.utils.FastClickUtil;
import com.kf.universal.base.track.TrackHelper;

import java.util.HashMap;
import java.util.Map;

class VerifyButtonClickListener implements View.OnClickListener {

    final UniversalVerifyView view;

    VerifyButtonClickListener(UniversalVerifyView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtil reports as too quick are dropped before any presenter call or
        // tracking.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        view.presenter.startVerify(view.getCheckedChannelId());

        Map<String, Object> params = new HashMap<>();
        params.put("page", "bubble");
        TrackHelper.track("kf_bubble_payWay_ok_ck", params);
    }
}
