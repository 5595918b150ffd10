/*
 * Interceptor that gives each NetRequest-tagged request its common parameters. It builds them from
 * NetBizParams.commonParams and merges them through addParams, so values the request already sets
 * win.
 */
package com.didi.sdk.foundation.net.biz;

import com.didi.sdk.foundation.net.NetRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/**
 * Adds the common parameters, and the sign-in ticket when the request needs it, to each request
 * to the driver server (a request a {@link NetRequest} made).
 */
public class RequestParamsResolveInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        if (!(request.getTag() instanceof NetRequest)) {
            return chain.proceed(request);
        }
        NetRequest net = (NetRequest) request.getTag();
        // The full URL is passed so that the per-URL removal rules can match it.
        return chain.proceed(NetBizParams.addParams(request,
                NetBizParams.commonParams(request.getUrl(), net.isNeedLogin())));
    }
}
