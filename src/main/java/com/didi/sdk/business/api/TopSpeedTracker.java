/*
 * Sends one analytics event per order through OmegaSDK, carrying only the order id under "oid".
 */
package com.didi.sdk.business.api;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/** Tracks each broadcast order that a successful strive takes straight into service. */
public final class TopSpeedTracker {

    static final String EVENT_TO_SERVING = "kf_broadorder_top_speed_serving";

    private static final TopSpeedTracker INSTANCE = new TopSpeedTracker();

    private TopSpeedTracker() {
    }

    public static TopSpeedTracker getInstance() {
        return INSTANCE;
    }

    public void trackOrder(String oid) {
        Map<String, Object> attrs = new HashMap<>();
        // A null oid is still sent, because HashMap accepts null values.
        attrs.put("oid", oid);
        OmegaSDK.trackEvent(EVENT_TO_SERVING, attrs);
    }
}
