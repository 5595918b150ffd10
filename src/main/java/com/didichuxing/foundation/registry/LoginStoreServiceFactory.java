/*
 * Supplies LoginStoreServiceImpl objects through a fieldless Callable, so each invocation
 * constructs a separate store service object.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new LoginStoreServiceImpl on every call.
 */
final class LoginStoreServiceFactory implements Callable<com.didi.unifylogin.api.LoginStoreServiceImpl> {
    @Override
    public com.didi.unifylogin.api.LoginStoreServiceImpl call() throws Exception {
        return new com.didi.unifylogin.api.LoginStoreServiceImpl();
    }
}
