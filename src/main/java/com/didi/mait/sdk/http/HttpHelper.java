/*
 * Sends GET and JSON POST requests asynchronously through one shared OkHttp client. get and
 * postJson each build a request and hand it to send, which enqueues it and turns the outcome into
 * at most one callback call. That call runs on an OkHttp background thread, not on the caller's
 * thread.
 */
package com.didi.mait.sdk.http;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Gets and posts JSON for the bundle SDK. When the system property "driver.server" is set, the request
 * goes to that server with the URL's path and query. The callback, when given, gets the reply text or the
 * failure (an HTTP error status is one).
 */
public final class HttpHelper {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves every request, so all calls share its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpHelper() {
    }

    public static void get(String url, HttpCallback<String> callback) {
        send(new Request.Builder().url(HttpRpcClient.target(url)), callback);
    }

    public static void postJson(String url, Map<String, String> headers, Map<String, Object> params, HttpCallback<String> callback) {
        // The params are serialized with Gson, and a null map is sent as the JSON text null.
        Request.Builder request = new Request.Builder().url(HttpRpcClient.target(url))
                .post(RequestBody.create(JSON, new Gson().toJson(params)));
        if (headers != null) {
            // header() replaces any earlier value of the same name, so each key keeps one value.
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.header(e.getKey(), e.getValue());
            }
        }
        send(request, callback);
    }

    private static void send(Request.Builder request, final HttpCallback<String> callback) {
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response on every path, including the early return
                // when there is no callback.
                try (Response r = response) {
                    // The body is read before the callback check, so it is consumed even when
                    // nobody listens. A missing body counts as empty text.
                    String body = r.body() == null ? "" : r.body().string();
                    if (callback == null) {
                        return;
                    }
                    // isSuccessful covers codes 200 to 299. A 404, for example, reaches onFailure
                    // as "http 404", and its body is dropped.
                    if (r.isSuccessful()) {
                        callback.onSuccess(body);
                    } else {
                        callback.onFailure(new IOException("http " + r.code()));
                    }
                }
            }
        });
    }
}
