/*
 * Passes online and offline events to its DriverPowerOptimizer, redoing the foreground or
 * background work for the side the app is on. The waybill flag and the dialog options are ignored.
 */
package com.peltelin.driver.app;

import android.os.Bundle;

import com.didi.sdk.business.api.OnlineStateServiceProvider;

/**
 * A change of the online state while the app stays where it is: the power saving of the side the
 * app is on is worked out again for the new state.
 */
final class OnlineStateListener implements OnlineStateServiceProvider.OnlineStateListener {
    final DriverPowerOptimizer optimizer;

    OnlineStateListener(DriverPowerOptimizer optimizer) {
        this.optimizer = optimizer;
    }

    @Override
    public void onOnline(boolean ignoreWaybill, Bundle dialogOptions) {
        // Foreground is checked first; when neither side holds, going online does nothing.
        if (optimizer.isForeground()) {
            optimizer.enterForegroundWork();
        } else if (optimizer.isBackground()) {
            optimizer.enterBackgroundWork();
        }
    }

    @Override
    public void onOffline(boolean ignoreWaybill, Bundle dialogOptions) {
        // Going offline in the foreground does nothing here; only the background work is redone.
        if (optimizer.isBackground()) {
            optimizer.enterBackgroundWork();
        }
    }
}
