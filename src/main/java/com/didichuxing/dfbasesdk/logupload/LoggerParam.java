/*
 * Plain mutable record filled by callers; EventLogger sets sessionId when it is absent and
 * clientTime in milliseconds.
 */
package com.didichuxing.dfbasesdk.logupload;

/** One tracked event as the log server takes it; detail and extra are JSON text. */
public class LoggerParam {
    public String token;
    public String bizCode;
    public String seqId;
    public String channel;
    public String eventId;
    public String sessionId;
    public String eventDetail;
    public String extra;
    public long clientTime;
}
