/*
 * Stand-in for the security SDK's (outside code) request interceptor that tells the servers which
 * device sends: once the SDK is started, each request carries the collector's device id.
 */
package com.didi.security.wireless.adapter;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.security.safecollector.SafeCollector;

import java.io.IOException;

public class AuthInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        if (!SecurityApi.isStarted()) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .addHeader("X-Security-Device", SafeCollector.getDeviceId()).build());
    }
}
