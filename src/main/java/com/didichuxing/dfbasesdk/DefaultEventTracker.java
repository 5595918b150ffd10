/*
 * Turns tracking calls into LoggerParam records and hands each one to the shared EventLogger.
 * Every track call builds a param stamped with the token, business code, this tracker's sequence
 * id, session id and a fixed channel, then fills in detail and extra as JSON text. start logs the
 * start event and starts the logger with the context from AppContextHolder, so that holder must be
 * initialised first. stop flushes the logger.
 */
package com.didichuxing.dfbasesdk;

import com.didichuxing.dfbasesdk.logupload.EventLogger;
import com.didichuxing.dfbasesdk.logupload.LoggerParam;
import com.didichuxing.dfbasesdk.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class DefaultEventTracker implements EventTracker {
    private final String startEventId;
    private final String endEventId;

    private String bizCode;
    private String token;
    private String userId;
    private String seqId;
    private String sessionId;

    /**
     * Note the parameter order: the end event id comes before the start event id.
     */
    public DefaultEventTracker(String bizCode, String token, String sessionId, String endEventId, String startEventId) {
        this.bizCode = bizCode;
        this.token = token;
        // One random id per tracker, shared by every event it records.
        this.seqId = UUID.randomUUID().toString();
        this.sessionId = sessionId;
        this.startEventId = startEventId;
        this.endEventId = endEventId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void track(String eventId) {
        track(eventId, (Map<String, Object>) null);
    }

    @Override
    public void track(String eventId, int code) {
        // The code is sent as detail with the single key code, so code 3 becomes {code: 3} before
        // JSON conversion.
        Map<String, Object> detail = new HashMap<>();
        detail.put("code", code);
        track(eventId, detail);
    }

    @Override
    public void track(String eventId, Map<String, Object> eventDetail) {
        track(eventId, eventDetail, null);
    }


    @Override
    public void track(String eventId, Map<String, Object> eventDetail, Map<String, Object> extra) {
        LoggerParam param = buildParam(eventId);

        if (eventDetail != null) {
            param.eventDetail = JsonUtils.toJson(eventDetail);
        } else {
            // A null map is sent as an empty JSON object rather than left unset.
            param.eventDetail = "{}";
        }

        if (extra != null) {
            param.extra = JsonUtils.toJson(extra);
        } else {
            param.extra = "{}";
        }

        EventLogger.getInstance().log(param);
    }

    private LoggerParam buildParam(String eventId) {
        LoggerParam param = new LoggerParam();
        param.token = token;
        param.bizCode = this.bizCode;
        param.seqId = this.seqId;
        // Every event from this class gets this fixed channel value.
        param.channel = "1";
        param.eventId = eventId;
        param.sessionId = this.sessionId;
        return param;
    }


    @Override
    public void track(String eventId, JSONObject eventDetail, JSONObject extra) {
        LoggerParam param = buildParam(eventId);
        if (eventDetail != null) {
            param.eventDetail = eventDetail.toString();
        } else {
            param.eventDetail = "{}";
        }

        if (extra != null) {
            param.extra = extra.toString();
        } else {
            param.extra = "{}";
        }
        EventLogger.getInstance().log(param);
    }

    //开始
    @Override
    public void start() {
        EventLogger.getInstance().log(startEventId);
        // The logger is started after the start event is logged, and is given the end event id.
        EventLogger.getInstance().start(AppContextHolder.getAppContext(), sessionId, endEventId);
    }

    //停止
    @Override
    public void stop() {
        EventLogger.getInstance().flush();
    }

    @Override
    public void setSessionId(String sessionId) {
        // Both copies change, so later params and the logger share the new id.
        this.sessionId = sessionId;
        //刷新eventLog中的sessionId
        EventLogger.getInstance().setSessionId(sessionId);
    }

}
