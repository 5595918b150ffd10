/*
 * Supplies NetRequestLogInterceptor objects through a fieldless Callable, so every invocation
 * yields a new interceptor independent of earlier ones.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new NetRequestLogInterceptor on every call.
 */
final class NetRequestLogInterceptorFactory implements Callable<com.didi.sdk.foundation.net.NetRequestLogInterceptor> {
    @Override
    public com.didi.sdk.foundation.net.NetRequestLogInterceptor call() throws Exception {
        return new com.didi.sdk.foundation.net.NetRequestLogInterceptor();
    }
}
