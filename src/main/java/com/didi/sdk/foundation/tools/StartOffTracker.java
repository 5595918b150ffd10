/*
 * Sends one analytics event each time the driver confirms going online, with the driver's uid
 * attached as an attribute when it is known.
 */
package com.didi.sdk.foundation.tools;

import com.didi.sdk.business.api.DriverInfoServiceProvider;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the driver's confirmed start-off (going online), with who went online.
 */
public final class StartOffTracker {

    static final String EVENT_START_OFF = "kf_driver_start_off_ck";

    private StartOffTracker() {
    }

    /** A null profile is tracked without the driver's id. */
    public static void track(DriverInfoServiceProvider.DriverInfo driverInfo) {
        Map<String, Object> attrs = new HashMap<>();
        // The attribute map is sent even when empty, so the event is always recorded.
        if (driverInfo != null && driverInfo.uid != null) {
            attrs.put("uid", driverInfo.uid);
        }
        OmegaSDK.trackEvent(EVENT_START_OFF, attrs);
    }
}
