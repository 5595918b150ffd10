package com.didi.sdk.foundation.map;

import com.didi.sdk.business.api.CrashReporter;

/**
 * Telemetry of the heat-map page.
 */
final class HotMapTracker {
    static final String EVENT_SHOW = "hotmap_page_sw";

    private HotMapTracker() {
    }

    static void trackShow() {
        CrashReporter.getInstance().trackEvent(EVENT_SHOW);
    }
}
