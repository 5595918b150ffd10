/*
 * Logging step in the RPC interceptor chain that wraps the rest of the chain. It logs one line
 * before the request and one after, using the logger that NetSpiDepsLogger supplies.
 */
package com.didi.sdk.foundation.net;

import android.os.SystemClock;

import com.didi.sdk.business.api.ApiLogger;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/**
 * Logs each request as it is sent (method and URL), and its outcome: the status and the time it
 * took, or the failure.
 */
public class NetRequestLogInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    private static final String TAG = "NetRequest";

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        // With no logger available, nothing is logged but the request still proceeds.
        ApiLogger logger = NetSpiDepsLogger.INSTANCE.invoke();
        String line = request.getMethod() + " " + request.getUrl();
        if (logger != null) {
            logger.info(TAG, "-> " + line);
        }
        // elapsedRealtime is monotonic, so the duration is unaffected by changes to the wall
        // clock.
        long start = SystemClock.elapsedRealtime();
        try {
            HttpRpcResponse response = chain.proceed(request);
            if (logger != null) {
                logger.info(TAG, "<- " + response.getStatus() + " " + line + " ("
                        + (SystemClock.elapsedRealtime() - start) + " ms)");
            }
            return response;
        } catch (IOException e) {
            if (logger != null) {
                logger.error(TAG, "<- failed " + line, e);
            }
            // The failure is rethrown unchanged, so the caller's failure handling still runs.
            throw e;
        }
    }
}
