/*
 * Builds request parameter maps from two host-registered sources looked up in their registries,
 * the main params source and an extra params source; every method returns a fresh HashMap, so
 * callers may change it freely.
 */
package com.kf.universal.base.utils;

import android.content.Context;

import com.kf.universal.base.bridge.callback.ExtraParamsSource;
import com.kf.universal.base.bridge.callback.ParamsSource;
import com.kf.universal.base.registry.ExtraParamsSourceRegistry;
import com.kf.universal.base.registry.ParamsSourceRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the host app's parameters (token and common params, registered through BridgeManager)
 * for the pay requests. With nothing registered every map is empty and every value null.
 */
public final class ParamsUtil {

    private ParamsUtil() {
    }

    public static String getValue(Context context, String key) {
        Object value = getParams(context).get(key);
        // Non-string values are turned into text with String.valueOf, so an Integer 7 gives "7"; a
        // missing key gives null.
        return value == null ? null : String.valueOf(value);
    }

    public static Map<String, Object> getExtraParams(Context context) {
        ExtraParamsSource source = ExtraParamsSourceRegistry.getExtraParamsSource();
        Map<String, String> extra = source == null ? null : source.getExtraParams();
        // A missing source and a null map both give an empty map, never null.
        return extra == null ? new HashMap<String, Object>() : new HashMap<String, Object>(extra);
    }

    /** The host's params with its extra params over them. */
    public static HashMap<String, Object> buildCommonParams(Context context) {
        HashMap<String, Object> params = getParams(context);
        // Extras are added last, so on a shared key they win: params {uid=1, lang=en} and extras
        // {lang=zh} give {uid=1, lang=zh}.
        params.putAll(getExtraParams(context));
        return params;
    }

    private static HashMap<String, Object> getParams(Context context) {
        ParamsSource source = ParamsSourceRegistry.getParamsSource();
        HashMap<String, Object> params = source == null ? null : source.getParams(context);
        // The copy keeps additions made by buildCommonParams out of the map the host's source
        // returned.
        return params == null ? new HashMap<String, Object>() : new HashMap<>(params);
    }
}
