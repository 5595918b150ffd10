/*
 * Static wrapper over one main-looper Handler. To cancel a pending postDelayed, pass the same
 * Runnable instance to removeCallbacks.
 */
package com.honghu.dfbasesdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks later on the main thread.
 */
public final class HandlerUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HandlerUtils() {
    }

    public static void postDelayed(long delayMillis, Runnable task) {
        // The argument order here is the reverse of Handler.postDelayed.
        MAIN.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        MAIN.removeCallbacks(task);
    }
}
