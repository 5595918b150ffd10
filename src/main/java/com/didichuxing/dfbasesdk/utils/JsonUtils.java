/*
 * Shares one Gson instance; fromJson logs parse errors and returns null, while toJson lets
 * exceptions propagate.
 */
package com.didichuxing.dfbasesdk.utils;

import com.google.gson.Gson;

/** JSON text of objects and back, through one Gson; bad JSON gives null. */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Null fields are left out of the text, as Gson does by default.
     */
    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }
}
