/*
 * Builds an OkHttp request from a Hummer page's call and sends it asynchronously. The answer goes
 * to an HttpCallbackAdapter that joins a fresh ResponseConverter, the wanted data type and the
 * page's callback. A URL OkHttp cannot parse is reported at once through that same adapter's
 * failure path, so the page hears of it the same way as of a network failure.
 */
package com.didi.hummer.adapter.http.callback;

import com.didi.hummer.adapter.http.HttpAdapter;
import com.didi.hummer.adapter.http.HttpCallback;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The HTTP adapter Hummer pages get when the app sets none: OkHttp, the parameters as query of a
 * GET or as JSON body of a POST, the answer handed back on the UI thread.
 */
public class DefaultHttpAdapter implements HttpAdapter {
    /**
     * Content type of POST bodies, which are the params map written as JSON.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public <T> void request(String url, String method, int timeoutMs, Map<String, Object> header,
                            Map<String, Object> params, HttpCallback<T> callback, Type dataType) {
        ResponseConverter converter = new ResponseConverter();
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            new HttpCallbackAdapter(converter, dataType, callback).onFailure(null, new java.io.IOException("bad url " + url));
            return;
        }
        Request.Builder request = new Request.Builder();
        if ("POST".equalsIgnoreCase(method)) {
            // Only a POST, in any letter case, gets a body; any other method string is sent as a
            // GET with the params as query.
            request.url(parsed).post(RequestBody.create(JSON, new Gson().toJson(params)));
        } else {
            HttpUrl.Builder query = parsed.newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    // Each value goes through String.valueOf, so a null value becomes the text
                    // null.
                    query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            request.url(query.build());
        }
        if (header != null) {
            for (Map.Entry<String, Object> e : header.entrySet()) {
                request.header(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        // A positive timeout derives a client from the base one with a whole-call limit; zero or
        // less keeps the base client's defaults.
        OkHttpClient timed = timeoutMs > 0 ? client.newBuilder().callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build() : client;
        timed.newCall(request.build()).enqueue(new HttpCallbackAdapter(converter, dataType, callback));
    }
}
