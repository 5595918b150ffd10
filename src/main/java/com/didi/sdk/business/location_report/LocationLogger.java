/*
 * Passes location-report log lines to ApiLogger under the caller's tag; the class cannot be
 * instantiated.
 */
package com.didi.sdk.business.location_report;

import com.didi.sdk.business.api.ApiLogger;

/**
 * The location report's log lines, each under its caller's tag.
 */
public final class LocationLogger {

    private LocationLogger() {
    }

    public static void logWithTag(String tag, String msg) {
        ApiLogger.getInstance().logWithTag(tag, msg);
    }
}
