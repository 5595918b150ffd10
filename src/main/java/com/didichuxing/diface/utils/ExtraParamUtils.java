/*
 * Builds a new mutable map on every call with the OS name, its release, the device model and the
 * brand from android.os.Build, so callers may add keys to it.
 */
package com.didichuxing.diface.utils;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/** The device facts every face-auth request carries in its "extra" field. */
public class ExtraParamUtils {

    public static Map<String, Object> getExtra() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("os", "android");
        extra.put("osVersion", Build.VERSION.RELEASE);
        extra.put("model", Build.MODEL);
        extra.put("brand", Build.BRAND);
        return extra;
    }
}
