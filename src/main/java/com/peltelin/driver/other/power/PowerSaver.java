/*
 * Sets the location interval from the online state on each switch: 36 s or 1 s in the background,
 * and 1 s on return for an online driver.
 */
package com.peltelin.driver.other.power;

import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.OnlineStateService;

/**
 * The power saving that DriverPowerOptimizer runs when the app goes to the background and comes
 * back: an offline driver's location is taken at the home's slow offline rate in the background,
 * and an online driver's at the home's fast online rate, in the background as in the foreground.
 */
public class PowerSaver {
    static final long OFFLINE_INTERVAL_MS = 36_000L;
    static final long ONLINE_INTERVAL_MS = 1_000L;

    /**
     * A state that is neither offline nor online leaves the interval untouched.
     */
    public void onBackground() {
        if (OnlineStateService.getInstance().isOffline()) {
            LocationService.getInstance().setInterval(OFFLINE_INTERVAL_MS);
        } else if (OnlineStateService.getInstance().isOnline()) {
            LocationService.getInstance().setInterval(ONLINE_INTERVAL_MS);
        }
    }

    /**
     * Only an online driver's interval is set here, so an offline driver keeps the 36 s rate that
     * onBackground set.
     */
    public void onForeground() {
        if (OnlineStateService.getInstance().isOnline()) {
            LocationService.getInstance().setInterval(ONLINE_INTERVAL_MS);
        }
    }
}
