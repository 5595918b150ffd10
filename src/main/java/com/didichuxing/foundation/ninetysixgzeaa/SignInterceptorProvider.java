package com.didichuxing.foundation.ninetysixgzeaa;

import com.didi.security.wireless.adapter.SignInterceptor;

import java.util.concurrent.Callable;

/**
 * Each call constructs a new SignInterceptor; this provider holds no state and no reference to it.
 */
final class SignInterceptorProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public SignInterceptor create() throws Exception {
        return new SignInterceptor();
    }
}
