/*
 * Writes one debug line before passing the request down the chain and one after it, tagged with
 * the PayBase module.
 */
package com.didi.payment.base.net;

import com.didi.payment.base.utils.PayLogger;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/** Logs each wallet request's method and URL and the status it got back. */
public class HttpLogInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        PayLogger.log("PayBase", "HttpManager", request.getMethod() + " " + request.getUrl());
        // If proceed throws, the IOException propagates and no status line is logged.
        HttpRpcResponse response = chain.proceed(request);
        // The URL is repeated so the two lines of one request can be matched.
        PayLogger.log("PayBase", "HttpManager", response.getStatus() + " " + request.getUrl());
        return response;
    }
}
