/*
 * Passes OkHttp results on to a HttpCallback on the UI thread. onResponse parses the response with
 * the ResponseConverter before posting the result. onFailure posts at once and builds the error
 * response from the IOException inside the posted task. A null httpCallback skips delivery in both
 * paths.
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

class HttpCallbackWrapper implements Callback {

    final ResponseConverter converter;
    final Type responseType;
    final HttpCallback httpCallback;

    HttpCallbackWrapper(ResponseConverter converter, Type responseType, HttpCallback httpCallback) {
        this.converter = converter;
        this.responseType = responseType;
        this.httpCallback = httpCallback;
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // If parseResponse throws, the exception propagates out of onResponse, so no result is
        // posted for this call.
        final HttpResponse hmResponse = converter.parseResponse(response, responseType);
        UIThreadUtil.runOnUiThread(() -> notifySuccess(httpCallback, hmResponse));
    }

    private static void notifySuccess(HttpCallback callback, HttpResponse hmResponse) {
        if (callback != null) {
            callback.onResult(hmResponse);
        }
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        UIThreadUtil.runOnUiThread(() -> notifyFailure(httpCallback, e));
    }

    /**
     * The converter turns the IOException into an HttpResponse, so the caller handles errors
     * through the same onResult method as successes.
     */
    private void notifyFailure(HttpCallback callback, IOException e) {
        if (callback != null) {
            callback.onResult(converter.createErrorResponse(e));
        }
    }

}
