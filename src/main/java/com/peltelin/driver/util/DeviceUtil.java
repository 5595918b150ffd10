/*
 * Builds the suffix from the package's version name and the build's release and model. For
 * example, version 5.2.1 on Android 13 with model X1 gives "/5.2.1 (Android 13; X1)".
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/** The device part of the user agent: "/<app version> (Android <release>; <model>)". */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getDeviceSuffix(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing version name and a failed lookup both leave the field empty, so the suffix
            // then begins "/ (Android".
            version = info.versionName == null ? "" : info.versionName;
        } catch (Exception ignored) {
            // an unknown version leaves the field empty
        }
        return "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
