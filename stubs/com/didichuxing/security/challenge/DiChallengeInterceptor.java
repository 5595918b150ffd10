/*
 * Stand-in for the security SDK's (outside code) challenge handler, which answers a server's
 * human-check challenge: the stand-in servers never challenge, so it hands each request on.
 */
package com.didichuxing.security.challenge;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

public class DiChallengeInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
