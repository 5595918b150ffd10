/*
 * Generic over the result type, so one envelope class serves every call, each with its own T
 * inside Data.
 */
package com.didi.safety.god.http;

/**
 * The risk gateway's envelope of a capture-page call: the gateway status (apiCode 200 when the
 * call reached the service) and the service's own answer in data (code 100000 is success).
 */
public class SafetyResponse2<T> {

    public int apiCode;
    public String apiMsg;
    public Data<T> data;

    public static class Data<T> {
        public int code;
        public String message;
        public T result;
    }
}
