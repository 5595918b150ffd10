/*
 * Classifies the active connection as WIFI, MOBILE, OTHER or NONE using the context held by
 * AppConfig, and reads the network operator's name from the telephony service of the context
 * passed in.
 */
package com.didichuxing.upgrade.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of network the device is on and its mobile operator, for the upgrade reports.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** "WIFI", "MOBILE", "OTHER" or "NONE". */
    public static String getNetworkType() {
        if (AppConfig.context == null) {
            return "NONE";
        }
        ConnectivityManager cm = (ConnectivityManager) AppConfig.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both count as NONE, just like an
        // uninitialized AppConfig.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any other connected type, such as ethernet, reports OTHER.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : "OTHER";
    }

    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        // A missing telephony service or a null name gives an empty string.
        return name == null ? "" : name;
    }
}
