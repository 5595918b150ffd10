/*
 * Contract for recording events by id, with an optional code, map or JSON detail and extra, plus
 * start and stop around a session and a settable session id.
 */
package com.didichuxing.dfbasesdk;

import java.util.Map;

import org.json.JSONObject;

public interface EventTracker {
    String DEFAULT_ERROR_CODE = "-911";

    void track(String eventId);

    void track(String eventId, int code);

    void track(String eventId, Map<String, Object> data);

    void track(String eventId, Map<String, Object> detail, Map<String, Object> extra);

    void track(String eventId, JSONObject detail, JSONObject extra);
    //开始
    void start();

    //停止
    void stop();

    void setSessionId(String sessionId);
}
