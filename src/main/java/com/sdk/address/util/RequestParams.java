/*
 * Adds the shared request fields to the map it is given.
 */
package com.sdk.address.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;
import java.util.Map;

/** The parameters every POI and city request carries besides its own. */
public class RequestParams {
    /**
     * Writes into the given map and returns that same map, so keys already present with these
     * names are overwritten.
     */
    public static Map<String, Object> addCommonParams(Context context, Map<String, Object> params) {
        params.put("platform", 1);
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("lang", Locale.getDefault().toLanguageTag());
        // A null context only leaves out app_package; platform, os_version and lang are always
        // added.
        if (context != null) {
            params.put("app_package", context.getPackageName());
        }
        return params;
    }
}
