/*
 * Supplies LoginActionServiceImpl objects through a fieldless Callable, so each invocation
 * constructs a separate service object.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new LoginActionServiceImpl on every call.
 */
final class LoginActionServiceFactory implements Callable<com.didi.unifylogin.api.LoginActionServiceImpl> {
    @Override
    public com.didi.unifylogin.api.LoginActionServiceImpl call() throws Exception {
        return new com.didi.unifylogin.api.LoginActionServiceImpl();
    }
}
