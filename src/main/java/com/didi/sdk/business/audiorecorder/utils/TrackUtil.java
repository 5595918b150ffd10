/*
 * Every code goes out as one Omega event under a fixed id. The event carries the code plus
 * whichever of remark, process code, suffix and session are non-null. The overloads and named
 * helpers only fill in those fields, and events sent before init carry no session.
 */
package com.didi.sdk.business.audiorecorder.utils;

import com.didi.sdk.audiorecorder.model.RecordResult;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 录音模块埋点：事件码与参数上报到 Omega
 */
public final class TrackUtil {
    private static final String EVENT_ID = "audio_record_event";
    private static final String EVENT_GUARD_ICON_CLICK = "audio_record_guard_icon_click";
    /**
     * Volatile, so an id set by init on one thread is seen by tracking on others; each init
     * replaces the previous id.
     */
    private static volatile String sessionId;

    private TrackUtil() {
    }

    /**
     * 录音模块启动时开启一次埋点会话，之后的事件都带上会话号
     */
    public static void init() {
        sessionId = UUID.randomUUID().toString();
    }

    public static void track(int code) {
        track(code, null, null, null);
    }

    public static void track(int code, String remark) {
        track(code, remark, null, null);
    }

    public static void track(int code, String remark, String processCode) {
        track(code, remark, processCode, null);
    }

    /**
     * track(11, "1", "5200") sends code 11, remark 1, process_code 5200 and the session; the null
     * suffix is left out.
     */
    public static void track(int code, String remark, String processCode, String suffix) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("code", code);
        put(attrs, "remark", remark);
        put(attrs, "process_code", processCode);
        put(attrs, "suffix", suffix);
        put(attrs, "session", sessionId);
        Omega.trackEvent(EVENT_ID, attrs);
    }

    public static void trackEvent(int code, String remark) {
        track(code, remark);
    }

    public static void trackFail(int code, String remark, String reason) {
        track(code, remark, reason);
    }

    public static void trackRecordEvent(int code, String remark) {
        track(code, remark);
    }

    public static void trackResult(RecordResult result) {
        // Results and errors share code 11 and differ only in remark, 1 or 0; the duration in
        // milliseconds goes as process_code, or is left out when the result is null.
        track(11, "1", result == null ? null : String.valueOf(result.getDurationMillis()));
    }

    public static void trackError(RecordResult result) {
        track(11, "0", result == null ? null : String.valueOf(result.getDurationMillis()));
    }

    public static void trackStop() {
        track(15, "3");
    }

    public static void trackReceive() {
        track(14);
    }

    public static void trackGuardIconClick() {
        // Sent with no attributes and no session, under its own event id.
        Omega.trackEvent(EVENT_GUARD_ICON_CLICK);
    }

    private static void put(Map<String, Object> attrs, String key, String value) {
        if (value != null) {
            attrs.put(key, value);
        }
    }
}
