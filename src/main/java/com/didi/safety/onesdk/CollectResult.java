/*
 * Code, message and detail are fixed at construction; only oneId can change afterwards.
 */
package com.didi.safety.onesdk;

import org.json.JSONObject;

/** What a finished OneSDK session hands back: its code, message, detail and the session's oneId. */
public class CollectResult {
    public final int code;
    public final String message;
    public final JSONObject result;
    /**
     * Null until set through the field or setOneId.
     */
    public String oneId;

    public CollectResult(int code, String message, JSONObject result) {
        this.code = code;
        this.message = message;
        this.result = result;
    }

    public void setOneId(String oneId) {
        this.oneId = oneId;
    }
}
