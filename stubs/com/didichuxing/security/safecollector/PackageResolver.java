/*
 * Stand-in for the security SDK's app and device collector (outside code): it reads what the
 * device and the installed package report, and keeps one app-install id made on the first call.
 */
package com.didichuxing.security.safecollector;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.util.UUID;

public final class PackageResolver {
    private static final String PREFS = "safecollector";
    private static final String KEY_APP_UNI_ID = "app_uni_id";

    private PackageResolver() {
    }

    /** Makes the install id at the SDK's start, so later reads need no write. */
    public static void init(Context context) {
        getAppUniqueId(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** One id for this install of the app, kept until the app's data is cleared. */
    public static synchronized String getAppUniqueId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_APP_UNI_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_APP_UNI_ID, id).apply();
        }
        return id;
    }
}
