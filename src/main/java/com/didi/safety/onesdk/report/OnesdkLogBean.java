/*
 * Plain bean serialised by field name, so renaming a field changes the key the log server
 * receives.
 */
package com.didi.safety.onesdk.report;

import java.util.List;

/** One tracked event of a capture session, as the log server takes it (field names as sent). */
public class OnesdkLogBean {
    public String eventid;
    public long client_timestamp;
    public String oneid;
    public String token;
    public int bizcode;
    public List<String> card_array;
    public String model;
    public String os_version;
    public int code;
    public String detail;
}
