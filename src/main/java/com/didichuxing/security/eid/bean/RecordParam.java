/*
 * Its two public fields make up the whole upload body.
 */
package com.didichuxing.security.eid.bean;

/** Body of the eID read-record upload: the session and the cloud read's request id. */
public class RecordParam {
    public String sessionId;
    public String reqId;
}
