/*
 * Connects an OkHttp Callback to a HttpCallback. A successful response is parsed into an
 * HttpResponse by the ResponseConverter on OkHttp's calling thread, then delivered through
 * UIThreadUtil.runOnUiThread. A failure is posted to the UI thread first, and there the same
 * converter turns the IOException into an error response. Both outcomes reach the caller through
 * the same onResult method.
 */
package com.didi.hummer.adapter.http.callback;

import com.didi.hummer.adapter.http.HttpCallback;
import com.didi.hummer.adapter.http.HttpResponse;
import com.didi.hummer.utils.UIThreadUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Desc: Hummer Http Callback Adapter
 */
class HttpCallbackAdapter implements Callback {

    final ResponseConverter converter;
    final Type responseType;
    final HttpCallback callback;

    HttpCallbackAdapter(ResponseConverter converter, Type responseType, HttpCallback httpCallback) {
        this.converter = converter;
        this.responseType = responseType;
        this.callback = httpCallback;
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // Parsing runs before the thread switch, so if parseResponse throws an IOException, that
        // exception leaves onResponse and nothing is posted.
        final HttpResponse hmResponse = converter.parseResponse(response, responseType);
        UIThreadUtil.runOnUiThread(() -> notifySuccess(callback, hmResponse));
    }

    /**
     * With a null callback, the response is still parsed but the result is dropped.
     */
    private static void notifySuccess(HttpCallback callback, HttpResponse hmResponse) {
        if (callback != null) {
            callback.onResult(hmResponse);
        }
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        UIThreadUtil.runOnUiThread(() -> notifyFailure(callback, e));
    }

    /**
     * This is an instance method because it needs converter to build the error response, and that
     * work runs on the UI thread.
     */
    private void notifyFailure(HttpCallback callback, IOException e) {
        if (callback != null) {
            callback.onResult(converter.createErrorResponse(e));
        }
    }

}
