/*
 * Adapts the AuthInterceptor no-argument constructor to Callable; the class has no fields, so it
 * keeps nothing it returns.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new AuthInterceptor on every call.
 */
final class AuthInterceptorFactory implements Callable<com.didi.security.wireless.adapter.AuthInterceptor> {
    @Override
    public com.didi.security.wireless.adapter.AuthInterceptor call() throws Exception {
        return new com.didi.security.wireless.adapter.AuthInterceptor();
    }
}
