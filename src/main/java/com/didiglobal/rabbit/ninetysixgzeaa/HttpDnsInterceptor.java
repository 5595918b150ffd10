/*
 * Records the connection for the call against the request host, adds a header flag when the
 * request options enable HTTP DNS, and stores the final request and its URL on the request stat
 * before proceeding.
 */
package com.didiglobal.rabbit.ninetysixgzeaa;

import com.didiglobal.rabbit.stat.ConnectionStat;
import com.didiglobal.rabbit.stat.RequestStat;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDnsInterceptor implements Interceptor {
    public static final String HTTPDNS_HEADER = "didi-httpdns";

    @Override
    public Response intercept(Chain chain) throws IOException {
        RequestStat stat = RequestStat.obtain(chain);
        Request request = chain.request();

        ConnectionStat.record(chain.call(), chain.connection(), request.url().host());

        if (stat.getOptions().isHttpDnsEnabled()) {
            request = request.newBuilder().addHeader(HTTPDNS_HEADER,"1").build();
        }
        HttpUrl url = request.url();
        stat.request = request;
        // Scheme and host are joined with no separator, so https with host example.com is stored
        // as httpsexample.com.
        stat.setUrl(url.scheme()+url.host());

        Response response = chain.proceed(request);

        return response;
    }
}
