/*
 * Supplies LoginConfigServiceImpl objects through a fieldless Callable, so each invocation yields
 * a separate configuration service.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new LoginConfigServiceImpl on every call.
 */
final class LoginConfigServiceFactory implements Callable<com.didi.unifylogin.api.LoginConfigServiceImpl> {
    @Override
    public com.didi.unifylogin.api.LoginConfigServiceImpl call() throws Exception {
        return new com.didi.unifylogin.api.LoginConfigServiceImpl();
    }
}
