/*
 * Wraps the gateway RPC chain: forwards the request unchanged, then writes a debug line with the
 * URL and response status, and returns the response as received.
 */
package com.didichuxing.dfbasesdk.http;

import com.didichuxing.dfbasesdk.utils.LogUtils;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/**
 * Sits before every risk-gateway call of the safety SDKs: logs each call and the status it got,
 * and hands the request on unchanged.
 */
public class BizAccessInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        // If proceed throws an IOException it propagates and nothing is logged; the line is
        // written only while LogUtils is in debug.
        HttpRpcResponse response = chain.proceed(request);
        LogUtils.log("BizAccess", request.getUrl() + " -> " + response.getStatus());
        return response;
    }
}
