/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): its network interceptor, listed in the
 * service registry among the RPC interceptors. The stand-in sign-in has no session to check, so
 * each request goes on unchanged.
 */
package com.didi.unifylogin.base.net;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

public class LoginNetInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
