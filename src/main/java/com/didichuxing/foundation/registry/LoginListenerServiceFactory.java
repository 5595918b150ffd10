/*
 * Supplies LoginListenerServiceImpl objects through a Callable with no fields, so every invocation
 * constructs an independent listener service.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new LoginListenerServiceImpl on every call.
 */
final class LoginListenerServiceFactory implements Callable<com.didi.unifylogin.api.LoginListenerServiceImpl> {
    @Override
    public com.didi.unifylogin.api.LoginListenerServiceImpl call() throws Exception {
        return new com.didi.unifylogin.api.LoginListenerServiceImpl();
    }
}
