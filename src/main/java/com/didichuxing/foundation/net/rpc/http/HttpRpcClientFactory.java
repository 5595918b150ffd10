/*
 * Supplies the RPC client for the two web schemes. getSchemes reports which schemes this factory
 * serves. newRpcClient builds a fresh client on each call, adding every interceptor the service
 * loader yields before it calls build.
 */
package com.didichuxing.foundation.net.rpc.http;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcClientFactory;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Makes the clients of http and https, with every RpcInterceptor the SPI table registers, in its
 * order.
 */
public class HttpRpcClientFactory implements RpcClientFactory {

    /**
     * Wrapped as unmodifiable, so a caller of getSchemes cannot add or remove a scheme in this
     * shared set; lookups in it are case-sensitive, so "HTTP" in upper case is not a member.
     */
    private static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

    @Override
    public Set<String> getSchemes() {
        return SCHEMES;
    }

    @Override
    public HttpRpcClient newRpcClient(Context context) {
        HttpRpcClient.Builder builder = new HttpRpcClient.Builder();
        // The loader is asked again on every call, and the builder receives the interceptors in
        // the order the loader yields them.
        for (RpcInterceptor interceptor : ServiceLoader.load(RpcInterceptor.class)) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }
}
