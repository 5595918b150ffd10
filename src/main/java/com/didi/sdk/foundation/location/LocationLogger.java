/*
 * Adds one shared tag to every location-module message and writes it at info level through
 * ApiLogger.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.ApiLogger;

/** The location module's log lines. */
final class LocationLogger {

    private static final String TAG = "LocationService -> ";

    private LocationLogger() {
    }

    static void log(String msg) {
        ApiLogger.getInstance().info(TAG, msg);
    }
}
