/*
 * The gateway's reply as Gson fills it: data holds the code, the message and a result with the
 * keys found wrong; any part may be null.
 */
package com.didi.security.diface.appeal.model;

import com.didichuxing.diface.utils.http.BaseResult;

/** The gateway's answer to an appeal: its code and message, and the form keys it found wrong. */
public class SubmitResult extends BaseResult {
    public Data data;

    public static class Data {
        public int code;
        public String message;
        public Result result;
    }

    public static class Result {
        public String[] highlightKeys;
    }
}
