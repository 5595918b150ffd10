/*
 * Wraps OkHttp's internal RealInterceptorChain constructor to run a list of interceptors for a
 * call, starting from index 0.
 */
package com.didiglobal.rabbit.util;

import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * Builds a chain of the given interceptors for a call, outside OkHttp's own chain; the last
 * interceptor must end it. The client's timeouts apply.
 */
public final class ChainFactory {

    private ChainFactory() {
    }

    public static Interceptor.Chain create(Call call, List<Interceptor> interceptors, Request request,
        OkHttpClient client) {
        // No stream allocation, codec or connection is passed, and EventListener.NONE reports no
        // events; only the timeouts come from the client.
        return new RealInterceptorChain(interceptors, null, null, null, 0, request, call, EventListener.NONE,
            client.connectTimeoutMillis(), client.readTimeoutMillis(), client.writeTimeoutMillis());
    }
}
