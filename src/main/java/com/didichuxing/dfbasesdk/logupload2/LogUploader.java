/*
 * Buffers arbitrary log objects in memory. On flush it serializes the whole batch to one JSON
 * array and posts it asynchronously with OkHttp. The target is either the constructor URL or the
 * base server plus LOG_PATH, and an optional tag travels as the X-Log-Tag header. configure can
 * switch buffering off, after which addLog discards entries. All methods share the instance lock.
 */
package com.didichuxing.dfbasesdk.logupload2;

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
 * Queues a capture session's log beans and sends them in one batch when flushed; while logging
 * is turned off for the tag, beans are dropped.
 */
public class LogUploader {

    static final String LOG_PATH = "sec/risk-gateway/common/dd_sdk_log";
    private static final String DEFAULT_HOST = "https://api.service.example/";

    private final String url;
    private final List<Object> pending = new ArrayList<>();
    private final OkHttpClient client = new OkHttpClient();
    private String tag;
    /**
     * Starts on; only configure turns it off, and objects already queued are still sent on the
     * next flush.
     */
    private boolean enabled = true;

    /** url: where the batches go; null sends them to the log path of the server. */
    public LogUploader(String url) {
        this.url = url;
    }

    public synchronized void setTag(String tag) {
        this.tag = tag;
    }

    public synchronized void configure(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    public synchronized void addLog(Object log) {
        if (enabled) {
            pending.add(log);
        }
    }

    /** Sends what is queued; a failed send keeps nothing, as the logs are only diagnostics. */
    public synchronized void flush() {
        if (pending.isEmpty()) {
            return;
        }
        // The copy is serialized and the queue cleared under the lock, so logs added during the
        // async send wait for the next flush.
        String body = JsonUtils.toJson(new ArrayList<>(pending));
        pending.clear();
        Request.Builder request = new Request.Builder()
                .url(url != null ? url : baseUrl() + LOG_PATH)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body));
        if (tag != null) {
            request.header("X-Log-Tag", tag);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.logException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any status counts as done: the response is only closed so its connection is
                // released.
                response.close();
            }
        });
    }

    private static String baseUrl() {
        // A non-empty driver.server system property overrides the default host; a missing trailing
        // slash is added, so "host" and "host/" both become "host/" before LOG_PATH.
        String server = System.getProperty("driver.server");
        if (server == null || server.isEmpty()) {
            return DEFAULT_HOST;
        }
        return server.endsWith("/") ? server : server + "/";
    }
}
