/*
 * Stand-in for the Hummer SDK's tracker start (the Hummer engine is outside code, not rebuilt): it
 * keeps the config it was started with and sends no event.
 */
package com.didi.hummer;

import android.content.Context;

public final class ninetysixgzeaa_2 {
    private static volatile ninetysixjwgertym_2 config;

    private ninetysixgzeaa_2() {
    }

    /** Starts the tracker with the config (app, version and namespace). */
    public static void ninetysixpzxnz(Context context, ninetysixjwgertym_2 trackerConfig) {
        config = trackerConfig;
    }

}
