/*
 * Sends OmegaSDK events for what the driver does on the grab page: the card shown, with the order
 * id and type, and the grab and refuse taps.
 */
package com.didi.sdk.business.broadorder.track;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks what the driver does on the grab page: the order shown, grab and refuse taps.
 */
public final class BroadOrderTracker {

    private BroadOrderTracker() {
    }

    public static void trackOrderShow(String oid, int orderType) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("oid", oid);
        attrs.put("order_type", orderType);
        OmegaSDK.trackEvent("kf_broadorder_card_show", attrs);
    }

    /**
     * Keeps the tap events apart from the card-show event; each tap sends an empty attribute map.
     */
    public static final class BroadOrderTrackerEvents {

        private BroadOrderTrackerEvents() {
        }

        public static void trackGrabClick() {
            OmegaSDK.trackEvent("kf_broadorder_grab_click", new HashMap<String, Object>());
        }

        public static void trackRefuseClick() {
            OmegaSDK.trackEvent("kf_broadorder_refuse_click", new HashMap<String, Object>());
        }
    }
}
