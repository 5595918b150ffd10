/*
 * Supplies permission service provider objects through Callable; construction errors come out of
 * call as the declared Exception and are not caught here.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new PermissionServiceProviderImpl on every call.
 */
final class PermissionServiceProviderFactory implements Callable<com.didi.sdk.foundation.permission.PermissionServiceProviderImpl> {
    @Override
    public com.didi.sdk.foundation.permission.PermissionServiceProviderImpl call() throws Exception {
        return new com.didi.sdk.foundation.permission.PermissionServiceProviderImpl();
    }
}
