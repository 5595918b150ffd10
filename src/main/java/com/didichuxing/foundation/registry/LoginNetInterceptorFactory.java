/*
 * Supplies LoginNetInterceptor objects through a stateless Callable, so each invocation returns a
 * new interceptor rather than a shared one.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new LoginNetInterceptor on every call.
 */
final class LoginNetInterceptorFactory implements Callable<com.didi.unifylogin.base.net.LoginNetInterceptor> {
    @Override
    public com.didi.unifylogin.base.net.LoginNetInterceptor call() throws Exception {
        return new com.didi.unifylogin.base.net.LoginNetInterceptor();
    }
}
