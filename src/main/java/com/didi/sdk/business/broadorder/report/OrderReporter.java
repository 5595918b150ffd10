/*
 * Sends one OmegaSDK event per pulled order, with the driver id and the source JSON as two
 * attributes in a fresh map on each call.
 */
package com.didi.sdk.business.broadorder.report;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports each broadcast order that was pulled and is about to be shown, with the driver and the
 * order's source (as JSON).
 */
public final class OrderReporter {

    /**
     * Every report uses this one event name, so all pulls fall under one event.
     */
    static final String EVENT_ORDER_PULLED = "kf_broadorder_pull_succeed";

    private OrderReporter() {
    }

    public static void report(String driverId, String sourceJson) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("driver_id", driverId);
        attrs.put("source", sourceJson);
        OmegaSDK.trackEvent(EVENT_ORDER_PULLED, attrs);
    }
}
