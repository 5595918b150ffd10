/*
 * init copies Build.MODEL and the release string into volatile fields that all threads see; both
 * stay null until init runs.
 */
package com.didichuxing.dfbasesdk.utils;

import android.os.Build;

/** The device facts the SDK's logs carry, read once at init. */
public final class SystemUtils {
    public static volatile String model;
    public static volatile String osVersion;

    private SystemUtils() {
    }

    public static void init() {
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
    }
}
