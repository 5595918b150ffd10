/*
 * Holds a parsed FinPay answer: errno decides success, errmsg carries the message and data holds
 * the answer's values.
 */
package com.fennevex.pay.pay.net.response;

import org.json.JSONObject;

/** FinPay's answer: errno 0 done, else the error; data holds the answer's values. */
public class FinPayVerifyBaseResponse {
    public int errno;
    public String errmsg;
    public JSONObject data;

    public boolean isSuccess() {
        return errno == 0;
    }

    /** The answer in json; one that is not json is errno -1. */
    public static FinPayVerifyBaseResponse parse(String json) {
        FinPayVerifyBaseResponse response = new FinPayVerifyBaseResponse();
        try {
            JSONObject object = new JSONObject(json);
            // A missing errno becomes -1, so an answer without one counts as a failure.
            response.errno = object.optInt("errno", -1);
            // errmsg is an empty string when absent, and data is null when absent or not an
            // object.
            response.errmsg = object.optString("errmsg");
            response.data = object.optJSONObject("data");
        } catch (Exception e) {
            // On invalid JSON, errmsg and data keep their defaults and only errno is set.
            response.errno = -1;
        }
        return response;
    }
}
