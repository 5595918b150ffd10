/*
 * Stand-in for the tracking SDK's short front (the tracking servers are not rebuilt): the same
 * events as OmegaSDK, which keeps them.
 */
package com.didichuxing.omega.sdk;

import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Map;

public class Omega {
    public static Event newEvent(String eventId) {
        return new Event(eventId);
    }

    public static void trackEvent(String eventId) {
        OmegaSDK.trackEvent(eventId);
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        OmegaSDK.trackEvent(eventId, attrs);
    }

    public static void trackEvent(String eventId, String label, Map<String, ?> attrs) {
        OmegaSDK.trackEvent(eventId, label, attrs);
    }

    public static void trackEvent(Event event) {
        OmegaSDK.trackEvent(event);
    }
}
