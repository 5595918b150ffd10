/*
 * Reads device and package facts for request parameters, most of them through the context that
 * init stores. When the context is missing or the package can't be read, the calls return "" or 0
 * rather than null.
 */
package com.didi.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Device and app facts for request parameters. init(context) keeps the application context for
 * the calls that take none; before it they answer empty.
 */
public final class SystemUtil {

    private static Context appContext;

    private SystemUtil() {
    }

    public static void init(Context context) {
        if (context != null) {
            // Prefers the application context, which lives as long as the process, so a passed
            // activity isn't held in the static field. The passed context is kept only when it has
            // no application context.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The device id sent as imei/ddfp: the system's Android id (apps may not read the IMEI). */
    @SuppressLint("HardwareIds")
    public static String getIMEI() {
        if (appContext == null) {
            return "";
        }
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The system may give null here, which becomes "".
        return id == null ? "" : id;
    }

    public static String getVersionName() {
        // Uses the context from init, so before init this gives "".
        return getVersionName(appContext);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        return getVersionCode(appContext);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when there is no context or the package can't be found.
        return info == null ? 0 : info.versionCode;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The channel the app was shipped through: meta-data "CHANNEL" of the manifest's application. */
    public static String getChannelId() {
        if (appContext == null) {
            return "";
        }
        try {
            ApplicationInfo info = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("CHANNEL");
            // Meta-data keeps its parsed type, so a number such as 1001 arrives as an Integer and
            // is turned into "1001". A missing bundle or key gives "".
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Shared by both version getters. It returns null for a missing context or an unknown package,
     * and the getters turn that into "" or 0.
     */
    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
