/*
 * Builds error payloads as new JSONObjects, each holding a single "msg" entry with a fixed
 * message, one factory per kind of error.
 */
package com.didi.greatwall.frame.componentflow;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResponses {

    static JSONObject noComponentsError(Context context) {
        JSONObject response = new JSONObject();
        try {
            // A JSONException is only printed. The object is still returned, and in that case it
            // would lack "msg".
            response.put("msg","无可执行的组件列表");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    static JSONObject networkError(Context context) {
        JSONObject response = new JSONObject();
        try {
            response.put("msg","执行过程中，发生网络请求错误");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Only this factory is public; the other two are package-private.
     */
    public static JSONObject otherError(Context context) {
        JSONObject response = new JSONObject();
        try {
            response.put("msg","其他错误");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

}
