/*
 * Flattens a request into one string-keyed map on top of the caller's common parameters.
 */
package com.kf.universal.base.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts a request's own fields beside the common parameters of every pay request.
 */
public class HttpHelper {

    private final Gson gson = new Gson();

    /**
     * The common parameters, then the request: a map's entries or an object's fields as Gson
     * writes them; the request's value wins on a shared key, a null value is left out.
     */
    public Map<String, Object> buildRequestParams(Map<String, String> params, Object request) {
        // Order matters: common parameters go in first so the request's entries overwrite them;
        // params {a=1, b=2} with a request field b=3 give {a=1, b=3}.
        Map<String, Object> out = new HashMap<>();
        if (params != null) {
            out.putAll(params);
        }
        if (request instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) request).entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    out.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
        } else if (request != null) {
            // getAsJsonObject throws for a request that serializes to a primitive or an array,
            // such as a bare String.
            for (Map.Entry<String, JsonElement> e : gson.toJsonTree(request).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    // Primitives become their string form, so an int 3 is sent as "3"; nested
                    // objects and arrays are sent as their JSON text.
                    out.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }
        // Removes null values copied in from params, which the putAll above does not filter.
        out.values().removeIf(v -> v == null);
        return out;
    }
}
