/*
 * Reacts to the start-off confirmation alert. On confirm it either stops at the StartOffChecker
 * gate, or records the start-off, shows a loading indicator and sends a set-online request with
 * status 1. That request's reply goes to the manager's startOffCallback. Cancel and the blocked
 * case both call finishStartOff(null) on the manager.
 */
package com.didi.sdk.business.carstatus;

import com.didi.sdk.business.api.AlertService;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.DriverStatusMonitor;
import com.didi.sdk.business.api.LoadingService;
import com.didi.sdk.business.api.SessionService;
import com.didi.sdk.business.api.StartOffChecker;
import com.didi.sdk.business.api.ToastService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.tools.StartOffTracker;
import com.didi.sdk.tools.utils.PreferenceUtils;

class StartOffConfirmListener implements AlertService.Callback {
    final CarStatusManager owner;

    StartOffConfirmListener(CarStatusManager manager) {
        this.owner = manager;
    }

    @Override
    public void onConfirm(AlertService.AlertInfo info) {
        if (!StartOffChecker.getInstance().canStartOff()) {
            this.owner.finishStartOff(null);
            ToastService.getInstance().showToast(StartOffChecker.getInstance().getBlockedMessage());
            StartOffChecker.getInstance().handleBlocked();
            return;
        }
        StartOffTracker.track(DriverInfoService.getInstance().getDriverInfo());
        // A true flag is stored under the current session's key before the request is sent, so it
        // stays set even if the request later fails.
        PreferenceUtils.Holder.INSTANCE.putBoolean(SessionService.current().getSessionKey(), true);
        DriverStatusMonitor.getInstance().onStartOffRequested();
        LoadingService.getInstance().showLoading(BaseRawActivity.getTopActivity(), null, false, 20L, null);
        new CarStatusRequest().setOnlineStatus(1, 0, false, 1, 0, false, this.owner.startOffCallback);
    }

    @Override
    public void onCancel(AlertService.AlertInfo info) {
        this.owner.finishStartOff(null);
    }
}
