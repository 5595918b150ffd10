/*
 * An RPC interceptor that looks up the login store on every request. When a token exists, it
 * forwards a rebuilt request that carries the token in a "token" header; otherwise the request
 * passes through unchanged.
 */
package com.didi.payment.base.interceptor;

import com.didi.unifylogin.api.LoginStoreService;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.io.IOException;

/**
 * Sends the signed-in user's token as a header with every wallet request.
 */
public class HeaderInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        // The store is looked up on each call, so a sign-in or sign-out takes effect from the next
        // request.
        LoginStoreService store = ServiceLoader.load(LoginStoreService.class).get();
        String token = store == null ? null : store.getToken();
        // A missing store, a null token and an empty token all skip the header.
        if (token == null || token.isEmpty()) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().addHeader("token", token).build());
    }
}
