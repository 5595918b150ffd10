/*
 * Serialises objects through one Gson instance with default settings, built once when the nested
 * class first loads and shared by all callers.
 */
package com.didi.sdk.tools.utils;

import com.google.gson.Gson;

public final class JsonUtils {

    private JsonUtils() {
    }

    /** Turns a model into its JSON text. */
    public static final class Serializer {

        private static final Gson GSON = new Gson();

        private Serializer() {
        }

        public static String toJson(Object value) {
            return GSON.toJson(value);
        }
    }
}
