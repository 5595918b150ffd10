/*
 * Holds one shared Gson instance that reads maps, object lists and ResponseBean.DefaultData with a
 * LenientValueAdapter. SafeTypeAdapterFactory wraps the adapter Gson chooses for each requested
 * type. Every helper catches exceptions and returns null or false instead of throwing, so callers
 * must check the returned value rather than rely on an exception.
 */
package com.didichuxing.kop.util.json;

import com.didichuxing.kop.ResponseBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    private static LenientValueAdapter callbackAdapter = new LenientValueAdapter();

    /**
     * The raw classes and the parameterized token types are registered separately because
     * registerTypeAdapter matches a type exactly, so Map.class alone would not cover Map<String,
     * Object>.
     */
    private static Gson gson = new GsonBuilder()
            .registerTypeAdapter(Map.class, callbackAdapter)
            .registerTypeAdapter(List.class, callbackAdapter)
            .registerTypeAdapter((new MapTypeToken()).getType(), callbackAdapter)
            .registerTypeAdapter((new ObjectListTypeToken()).getType(), callbackAdapter)
            .registerTypeAdapterFactory(new SafeTypeAdapterFactory())
            .registerTypeAdapter(ResponseBean.DefaultData.class, callbackAdapter)
            .registerTypeAdapter((new DefaultDataTypeToken()).getType(), callbackAdapter)
            .create();

    public static Gson getGson() {
        return gson;
    }

    /**
     * The result is null on any parse or type failure, and also when Gson itself yields null, for
     * example for a null or empty string.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {

        }
        return null;
    }

    public static String toJson(Object object) {
        try {
            return gson.toJson(object);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * A null or empty string makes Gson return null and so counts as invalid, while a bare value
     * such as "42" parses to a Double and counts as valid.
     */
    public static boolean isValidJson(String json) {
        boolean valid = false;
        try {
            Object obj = gson.fromJson(json, Object.class);
            valid = obj != null;
        } catch (Exception e) {
            valid = false;
        }
        return valid;
    }

    /**
     * Each of these checks parses the text again with a fresh JsonParser and reports false instead
     * of throwing on malformed input.
     */
    public static boolean isJsonPrimitive(String json) {
        try {
            return (new JsonParser()).parse(json).isJsonPrimitive();
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isJsonObject2(String json) {
        try {
            return (new JsonParser()).parse(json).isJsonObject();
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isJsonArray(String json) {
        try {
            return (new JsonParser()).parse(json).isJsonArray();
        } catch (Exception e) {

        }
        return false;
    }
}
