/*
 * Supplies LoginFunctionServiceImpl objects through a Callable with no fields, so every invocation
 * constructs an independent service object.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new LoginFunctionServiceImpl on every call.
 */
final class LoginFunctionServiceFactory implements Callable<com.didi.unifylogin.api.LoginFunctionServiceImpl> {
    @Override
    public com.didi.unifylogin.api.LoginFunctionServiceImpl call() throws Exception {
        return new com.didi.unifylogin.api.LoginFunctionServiceImpl();
    }
}
