package com.didi.hummer.adapter.http;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Sends a Hummer page's HTTP requests.
 */
public interface HttpAdapter {
    <T> void request(String url, String method, int timeoutMs, Map<String, Object> header,
                     Map<String, Object> params, HttpCallback<T> callback, Type dataType);
}
