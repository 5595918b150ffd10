/*
 * Builds one LoggerParam from a map and flushes the logger right after logging it, instead of
 * leaving the entry for a later flush.
 */
package com.didi.safety.god.http;

import android.content.Context;

import com.didichuxing.dfbasesdk.logupload.EventLogger;
import com.didichuxing.dfbasesdk.logupload.LoggerParam;
import com.didichuxing.dfbasesdk.utils.JsonUtils;

import java.util.Map;

/**
 * Sends one report of the capture pages to the safety SDKs' event log at once: the event is the
 * map's "eventid" (or, for an API report, its "cmd"), the whole map its detail.
 */
public class LogReporter {

    public static void report(Map params) {
        // eventid wins whenever the key is present, even with a null value, which leaves the event
        // id null. cmd is read only when eventid is absent.
        Object eventId = params.containsKey("eventid") ? params.get("eventid") : params.get("cmd");
        LoggerParam param = new LoggerParam();
        param.eventId = eventId == null ? null : String.valueOf(eventId);
        param.eventDetail = JsonUtils.toJson(params);
        param.extra = "{}";
        EventLogger logger = EventLogger.getInstance();
        logger.log(param);
        logger.flush();
    }

    /**
     * The context is not used; this overload only accepts callers that pass one.
     */
    public static void report(Map params, Context context) {
        report(params);
    }
}
