/*
 * Stand-in for the Hummer SDK's tracker start (the Hummer engine is outside code, not rebuilt): it
 * keeps the config it was started with and sends no event.
 */
package com.didi.hummer;

import android.content.Context;

public final class HummerTracker {
    private static volatile TrackerConfig config;

    private HummerTracker() {
    }

    /** Starts the tracker with the config (app, version and namespace). */
    public static void start(Context context, TrackerConfig trackerConfig) {
        config = trackerConfig;
    }

}
