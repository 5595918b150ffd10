/*
 * Records crashes across runs in the mait_crash preferences. The first instance in a process reads
 * the last run's flag, clears it, and installs an uncaught-exception handler that sets it.
 */
package com.didi.mait.sdk.app.crash;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The default crash check: a crash of this run is written down before the process dies, and the
 * next run reads (and clears) it.
 */
public class CrashChecker implements MainViewEvent {
    private static final String KEY_CRASHED = "crashed";
    /**
     * Null until the first constructor runs; later instances reuse the value and chain no second
     * handler.
     */
    private static Boolean lastAppCrash;

    public CrashChecker(Application application) {
        synchronized (CrashChecker.class) {
            if (lastAppCrash != null) {
                return;
            }
            final SharedPreferences prefs = application.getSharedPreferences("mait_crash", 0);
            lastAppCrash = prefs.getBoolean(KEY_CRASHED, false);
            // Cleared at start so that a clean run reports no crash next time.
            prefs.edit().putBoolean(KEY_CRASHED, false).apply();
            final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                // commit rather than apply, so the flag is written before the process dies.
                prefs.edit().putBoolean(KEY_CRASHED, true).commit();
                // Hands the crash on to the handler found before, keeping the existing crash
                // handling.
                if (next != null) {
                    next.uncaughtException(thread, e);
                } else {
                    System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public boolean isLastAppCrash() {
        return lastAppCrash;
    }
}
