/*
 * Thin wrapper over one shared Gson instance.
 */
package com.kf.universal.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson to and from JSON for logs and stored values; a value that does not parse gives null.
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String jsonFromObject(Object object) {
        // A null object gives an empty string rather than the text null.
        return object == null ? "" : GSON.toJson(object);
    }

    public static <T> T objectFromJson(String json, Class<T> cls) {
        try {
            // Only malformed JSON is caught and turned into null; other exceptions from Gson still
            // propagate.
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
