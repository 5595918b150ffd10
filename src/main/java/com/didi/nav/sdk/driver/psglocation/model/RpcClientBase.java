/*
 * Base class that gets the "http" RPC client from RpcServiceFactory when constructed and exposes
 * it to subclasses as rpcClient.
 */
package com.didi.nav.sdk.driver.psglocation.model;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

public class RpcClientBase {
    public RpcClientBase(Context context) {
        this.rpcClient = (HttpRpcClient) (new RpcServiceFactory(context)).getRpcClient("http");
    }

    protected HttpRpcClient rpcClient;
}
