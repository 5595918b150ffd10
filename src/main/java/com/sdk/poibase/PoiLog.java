/*
 * Debug-level logging helpers that write to the Android log under the given tag.
 */
package com.sdk.poibase;

import android.util.Log;

/** The address and POI modules' log. */
public class PoiLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String format, Object... args) {
        // Formats with String.format first, so the arguments must match the format's placeholders,
        // or String.format throws.
        Log.d(tag, String.format(format, args));
    }
}
