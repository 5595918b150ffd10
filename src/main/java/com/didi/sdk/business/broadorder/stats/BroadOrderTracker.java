/*
 * Emits one OmegaSDK event per pushed order, with its id and integer source as attributes; it
 * shares its class name with the tracker in the track package.
 */
package com.didi.sdk.business.broadorder.stats;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the broadcast orders that reach the driver by push, with the order's source.
 */
public final class BroadOrderTracker {

    static final String EVENT_ORDER_PUSHED = "kf_broadorder_push_receive";

    private BroadOrderTracker() {
    }

    public static void track(String oid, int source) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("oid", oid);
        attrs.put("source", source);
        OmegaSDK.trackEvent(EVENT_ORDER_PUSHED, attrs);
    }
}
