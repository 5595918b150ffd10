package com.didi.hummer.utils;

import android.os.Handler;
import android.os.Looper;

public final class UIThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UIThreadUtil() {
    }

    /** Runs now when on the UI thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
