/*
 * call forwards to create, which is public so the interceptor can be built without the Callable
 * interface; constructor exceptions pass straight through both.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Each call constructs a new SignInterceptor; this provider holds no state and no reference to it.
 */
final class SignInterceptorFactory implements Callable<com.didi.security.wireless.adapter.SignInterceptor> {
    @Override
    public com.didi.security.wireless.adapter.SignInterceptor call() throws Exception {
        return create();
    }

    public com.didi.security.wireless.adapter.SignInterceptor create() throws Exception {
        return new com.didi.security.wireless.adapter.SignInterceptor();
    }
}
