/*
 * Task that closes the payment screen and reports a finish, rather than a cancel, to the SDK when
 * it runs.
 */
package com.garmetro.finance.hebe.actualpay;

import com.garmetro.finance.hebe.HebeSdk;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.util.DeviceUtils;

class CloseIfVisibleRunnable implements Runnable {
    final PayInfoFragment presenter;

    CloseIfVisibleRunnable(PayInfoFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Returns without closing or notifying if DeviceUtils reports the host activity is no
        // longer alive.
        if (!DeviceUtils.isActivityAlive(presenter.activity)) {
            return;
        }
        presenter.activity.finish();
        presenter.activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
        HebeSdk.getInstance().notifyFinish();
    }
}
