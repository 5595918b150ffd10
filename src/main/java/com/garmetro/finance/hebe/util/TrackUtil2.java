/*
 * Tracking events are only written to the debug log through LogUtil, with an empty map when no
 * params are given.
 */
package com.garmetro.finance.hebe.util;

import java.util.Collections;
import java.util.Map;

/**
 * Usage events of the SDK's screens, written to the log.
 */
public final class TrackUtil2 {
    private TrackUtil2() {
    }

    public static void trackEvent(String event) {
        track(event, Collections.<String, Object>emptyMap());
    }

    public static void track(String event, Map<String, Object> params) {
        // %1s and %2s are width specifiers, not argument indexes, so the event and the map still
        // fill them in order.
        LogUtil.log("track %1s %2s", event, params);
    }
}
