/*
 * One handler on the main looper, created when the class loads, runs every posted task on the UI
 * thread.
 */
package com.didi.sdk.util;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main (UI) thread. */
public final class UiThreadHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadHandler() {
    }

    public static boolean post(Runnable r) {
        return HANDLER.post(r);
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
        return HANDLER.postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        // Removes every pending post of this same Runnable instance, whether immediate or delayed.
        HANDLER.removeCallbacks(r);
    }
}
