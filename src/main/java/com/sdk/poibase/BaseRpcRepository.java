/*
 * Base for repositories that build RPC services against a host. It keeps the application context,
 * not the given one, so a repository that outlives an Activity does not hold on to it.
 */
package com.sdk.poibase;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

/** A data source that talks to a server through the RPC layer. */
public class BaseRpcRepository {
    private final Context context;

    public BaseRpcRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    protected <T extends RpcService> T createService(Class<T> service, String host) {
        // A new factory is built on every call, so each service is created fresh for the given
        // host.
        return new RpcServiceFactory(context).newRpcService(service, host);
    }
}
