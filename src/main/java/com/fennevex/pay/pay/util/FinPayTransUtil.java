/*
 * Flattens a response's data object into a map of strings.
 */
package com.fennevex.pay.pay.util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A response's data as the string map handed to the SDK's caller. */
public final class FinPayTransUtil {
    private FinPayTransUtil() {
    }

    public static Map<String, String> getExtInfo(JSONObject data) {
        Map<String, String> map = new HashMap<>();
        // A null data object gives an empty map, never null.
        if (data == null) {
            return map;
        }
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every value goes in as text through optString, so numbers and nested objects come
            // out as their string form.
            map.put(key, data.optString(key));
        }
        return map;
    }
}
