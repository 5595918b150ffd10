/*
 * Stores on the call's RequestStat the request as it reaches this interceptor, with its scheme and
 * host as the URL, creating the stat if none exists. It then passes the request on unchanged.
 */
package com.didiglobal.rabbit.ninetysixgzeaa;

import com.didiglobal.rabbit.stat.RequestStat;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Records on the call's stat the request as the shared interceptors left it, the one the Trans
 * path sends.
 */
final class MainViewEvent implements Interceptor {

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestStat stat = RequestStat.obtain(chain);
        HttpUrl url = request.url();
        stat.request = request;
        stat.setUrl(url.scheme() + url.host());
        return chain.proceed(request);
    }
}
