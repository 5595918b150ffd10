package com.didi.safety.shannon.ninetysixjwgertym;

import com.didi.safety.god.http.LogReporter;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {
    /**
     * Each value matches the digits in its name, and the constants are not kept in numeric order.
     */
    public static final String eventCode101001 = "101001";
    public static final String eventCode101002 = "101002";
    public static final String eventCode101010 = "101010";
    public static final String eventCode101012 = "101012";
    public static final String eventCode101013 = "101013";
    public static final String eventCode101020 = "101020";
    public static final String eventCode101021 = "101021";
    public static final String eventCode101022 = "101022";
    public static final String eventCode101023 = "101023";
    public static final String eventCode101024 = "101024";
    public static final String eventCode101030 = "101030";
    public static final String eventCode101033 = "101033";
    public static final String eventCode101032 = "101032";
    public static final String eventCode101034 = "101034";
    public static final String eventCode101036 = "101036";
    public static final String eventCode101037 = "101037";
    public static final String eventCode101051 = "101051";
    public static final String eventCode101040 = "101040";
    public static final String eventCode101041 = "101041";
    public static final String eventCode101042 = "101042";

    // Sends a tracking event carrying the given event id.
    public static void reportEvent(String eventCode){
        // A fresh map is built on every call, so nothing is shared between reports.
        Map<String, Object> map = new HashMap<>();
        // The code is stored unchecked, so a null id goes into the map as a null value under
        // "eventid".
        map.put("eventid", eventCode);
        LogReporter.report(map);
    }
}
