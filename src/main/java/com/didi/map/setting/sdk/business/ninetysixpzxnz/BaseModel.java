/*
 * Base for server-facing models: keeps the Android context and creates the HTTP RPC client from it
 * once, in the constructor.
 */
package com.didi.map.setting.sdk.business.ninetysixpzxnz;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

public class BaseModel {
    protected HttpRpcClient httpClient;
    protected Context context;
    
    /**
     * Subclasses derive a fresh per-call client from httpClient through newBuilder(), so this
     * shared instance is only a template.
     */
    public BaseModel(Context context){
        this.context = context;
        // use rpc 初始化
        httpClient = (HttpRpcClient) new RpcServiceFactory(context).getRpcClient("http");
    }
}
