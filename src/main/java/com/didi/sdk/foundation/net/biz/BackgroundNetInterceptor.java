/*
 * Interceptor that stamps each NetRequest-made request with whether the app was in the foreground
 * when it left. The value is appended through NetBizParams.addParams, so a request that already
 * carries the parameter keeps its own value.
 */
package com.didi.sdk.foundation.net.biz;

import android.content.Context;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetSpiDepsContext;
import com.didi.sdk.tools.utils.app.AppStateUtil;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.util.Collections;

/**
 * Tells the driver server whether a request was made while the app was in the background
 * (parameter {@value #PARAM}: 1 in the background, 0 in front).
 */
public class BackgroundNetInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    static final String PARAM = "is_background";

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        // Requests not built by NetClient are passed on unchanged.
        if (!(request.getTag() instanceof NetRequest)) {
            return chain.proceed(request);
        }
        AppContextService app = NetSpiDepsContext.INSTANCE.invoke();
        Context context = app == null ? null : app.getContext();
        // Read when the request passes through the chain, not when it was built.
        int background = AppStateUtil.isAppForeground(context) ? 0 : 1;
        return chain.proceed(NetBizParams.addParams(request, Collections.singletonMap(PARAM, background)));
    }
}
