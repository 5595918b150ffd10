/*
 * Process-wide singleton that buffers LoggerParam events, fills in the current session id and a
 * client timestamp, and hands the buffer to a LogUploader when flushed. start or setSessionId sets
 * the session. Logging the configured end event flushes and clears the session, so later events
 * carry no session until the next start. All state is guarded by the instance lock.
 */
package com.didichuxing.dfbasesdk.logupload;

import android.content.Context;

import com.didichuxing.dfbasesdk.logupload2.LogUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the safety SDKs' events of one session and sends them to the log server in one batch
 * when flushed; the session's end event closes the batch.
 */
public class EventLogger {

    private static final EventLogger INSTANCE = new EventLogger();

    private final List<LoggerParam> pending = new ArrayList<>();
    /**
     * A null URL makes the uploader post to its default log path.
     */
    private final LogUploader uploader = new LogUploader(null);
    private String sessionId;
    private String endEventId;

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    /** Starts a session; events logged just before it (its start event) belong to it. */
    public synchronized void start(Context context, String sessionId, String endEventId) {
        this.sessionId = sessionId;
        this.endEventId = endEventId;
        // Back-fills events queued before start that still lack a session; events that already
        // have one keep it.
        for (LoggerParam param : pending) {
            if (param.sessionId == null) {
                param.sessionId = sessionId;
            }
        }
    }

    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** Logs a bare event of the current session. */
    public void log(String eventId) {
        LoggerParam param = new LoggerParam();
        param.eventId = eventId;
        param.eventDetail = "{}";
        param.extra = "{}";
        log(param);
    }

    public synchronized void log(LoggerParam param) {
        if (param.sessionId == null) {
            param.sessionId = sessionId;
        }
        // Stamped here, overwriting any time the caller set.
        param.clientTime = System.currentTimeMillis();
        pending.add(param);
        if (endEventId != null && endEventId.equals(param.eventId)) {
            flush();
            // Cleared only after the flush, so the end event itself was sent with the session id.
            sessionId = null;
        }
    }

    /** Sends what is queued; a failed send keeps nothing, as the events are only diagnostics. */
    public synchronized void flush() {
        for (LoggerParam param : pending) {
            uploader.addLog(param);
        }
        pending.clear();
        uploader.flush();
    }
}
