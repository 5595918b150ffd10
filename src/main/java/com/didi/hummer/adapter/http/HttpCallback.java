package com.didi.hummer.adapter.http;

/**
 * Told the response of a request, on the UI thread.
 */
public interface HttpCallback<T> {
    void onResult(HttpResponse<T> response);
}
