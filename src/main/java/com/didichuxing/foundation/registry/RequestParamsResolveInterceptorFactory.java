/*
 * Callable with no fields that produces request-parameter interceptors; nothing is cached, so each
 * interceptor built here is separate from every other.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new RequestParamsResolveInterceptor on every call.
 */
final class RequestParamsResolveInterceptorFactory implements Callable<com.didi.sdk.foundation.net.biz.RequestParamsResolveInterceptor> {
    @Override
    public com.didi.sdk.foundation.net.biz.RequestParamsResolveInterceptor call() throws Exception {
        return new com.didi.sdk.foundation.net.biz.RequestParamsResolveInterceptor();
    }
}
