/*
 * Exposes BackgroundNetInterceptor creation as a Callable, so the object is built only when call
 * runs; the factory itself stores nothing.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new BackgroundNetInterceptor on every call.
 */
final class BackgroundNetInterceptorFactory implements Callable<com.didi.sdk.foundation.net.biz.BackgroundNetInterceptor> {
    @Override
    public com.didi.sdk.foundation.net.biz.BackgroundNetInterceptor call() throws Exception {
        return new com.didi.sdk.foundation.net.biz.BackgroundNetInterceptor();
    }
}
