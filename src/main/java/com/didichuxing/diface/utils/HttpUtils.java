/*
 * Helpers for the face-auth calls. getUrl joins the gateway base with a call key. toParamMap turns
 * a JSON object into a parameter map. The two callback helpers turn a decoded reply or an
 * IOException into the callback's onSuccess, or into onFailed with code NET_ERROR.
 */
package com.didichuxing.diface.utils;

import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.security.eid.nfc.ServerConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** URLs of the face-SDK calls on the risk gateway, and the hand-over of their outcomes. */
public class HttpUtils {

    /**
     * The code used for every failure reported below, both an empty reply and an IOException.
     */
    public static final int NET_ERROR = -1;

    /** The gateway URL of a call key, e.g. ".../sec/risk-gateway/common/dd_face_auth_sign". */
    public static String getUrl(String key) {
        return ServerConfig.baseUrl + "/sec/risk-gateway/common/" + key;
    }

    /** The top-level fields of a JSON object as a map; an empty map for bad or empty JSON. */
    public static Map<String, Object> toParamMap(String json) {
        // Gson returns null for null or empty text. That case and a parse error both end as an
        // empty map, so callers never receive null.
        Map<String, Object> map = null;
        try {
            map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (RuntimeException ignored) {
            // an unreadable object gives no parameters
        }
        return map == null ? new HashMap<String, Object>() : map;
    }

    @SuppressWarnings("unchecked")
    public static <T> void callbackSuccess(AbsHttpCallback callback, T result) {
        // A null callback means the outcome is dropped without error.
        if (callback == null) {
            return;
        }
        // A null decoded reply counts as a failure, not as a success with nothing in it.
        if (result == null) {
            callback.onFailed(NET_ERROR, "empty response");
        } else {
            callback.onSuccess(result);
        }
    }

    public static void callbackFailure(AbsHttpCallback callback, IOException e) {
        if (callback != null) {
            callback.onFailed(NET_ERROR, e == null ? null : e.getMessage());
        }
    }
}
