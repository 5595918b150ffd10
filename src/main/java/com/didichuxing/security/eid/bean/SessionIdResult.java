/*
 * A reply holder with public fields only; data is null until something assigns it.
 */
package com.didichuxing.security.eid.bean;

/** Reply of the eID session-id request: data {code, message, sessionId}; 100000 gave an id. */
public class SessionIdResult {
    public Data data;

    public static class Data {
        public int code;
        public String message;
        public String sessionId;
    }
}
