/*
 * An RPC interceptor that adds the session's caller id and caller type as query parameters to each
 * outgoing HTTP request URL, then passes the request on down the chain.
 */
package com.didi.nav.sdk.driver.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.didi.nav.sdk.common.NavSdkSession;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/** Marks each request of the driver's navigation services with the caller it is made for. */
public class DriverUrlRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {
    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        NavSdkSession session = NavSdkSession.getInstance();
        // With no caller id set, the request goes on untouched, so no empty caller parameter is
        // sent.
        if (TextUtils.isEmpty(session.getCallerId())) {
            return chain.proceed(request);
        }
        // The parameters are appended after any already present; for example a query a=1 gains
        // &caller=<id>&caller_type=<type>, and existing caller keys are not removed.
        String url = Uri.parse(request.getUrl()).buildUpon()
                .appendQueryParameter("caller", session.getCallerId())
                .appendQueryParameter("caller_type", String.valueOf(session.getCallerType()))
                .build().toString();
        return chain.proceed(request.newBuilder().setUrl(url).build());
    }
}
