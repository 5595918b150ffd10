/*
 * Writes debug-level messages under the caller's tag through Android's Log.
 */
package com.didi.nav.sdk.common.util;

import android.util.Log;

/**
 * The navigation's debug log.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
