/*
 * Keeps one static application context for the module; refresh replaces it from any given context,
 * and a null argument leaves the value already held untouched.
 */
package com.didi.support.device;

import android.content.Context;

/**
 * Holds the application context the device module reads its state with.
 */
final class DeviceHelper {

    static Context appContext;

    private DeviceHelper() {
    }

    /** Binds the module to the application of the given context. */
    static void refresh(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
