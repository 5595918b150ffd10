package com.didichuxing.dfbasesdk.logupload;

import android.content.Context;

import com.didichuxing.dfbasesdk.utils.JsonUtils;
import com.didichuxing.dfbasesdk.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Collects the safety SDKs' events of one session and sends them to the log server in one batch
 * when flushed; the session's end event closes the batch.
 */
public class EventLogger {

    static final String LOG_PATH = "sec/risk-gateway/common/dd_sdk_log";
    private static final String DEFAULT_HOST = "https://api.service.example/";
    private static final EventLogger INSTANCE = new EventLogger();

    private final List<LoggerParam> pending = new ArrayList<>();
    private final OkHttpClient client = new OkHttpClient();
    private String sessionId;
    private String endEventId;

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    /** Starts a session; events logged just before it (its start event) belong to it. */
    public synchronized void start(Context context, String sessionId, String endEventId) {
        this.sessionId = sessionId;
        this.endEventId = endEventId;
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
        param.clientTime = System.currentTimeMillis();
        pending.add(param);
        if (endEventId != null && endEventId.equals(param.eventId)) {
            flush();
        }
    }

    /** Sends what is queued; a failed send keeps nothing, as the events are only diagnostics. */
    public synchronized void flush() {
        if (pending.isEmpty()) {
            return;
        }
        String body = JsonUtils.toJson(new ArrayList<>(pending));
        pending.clear();
        Request request = new Request.Builder()
                .url(baseUrl() + LOG_PATH)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.logException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    private static String baseUrl() {
        String server = System.getProperty("driver.server");
        if (server == null || server.isEmpty()) {
            return DEFAULT_HOST;
        }
        return server.endsWith("/") ? server : server + "/";
    }
}
