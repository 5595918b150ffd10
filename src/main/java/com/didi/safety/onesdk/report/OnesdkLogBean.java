package com.didi.safety.onesdk.report;

/** One tracked event of a capture session, as the log server takes it (field names as sent). */
public class OnesdkLogBean {
    public String eventid;
    public long client_timestamp;
}
