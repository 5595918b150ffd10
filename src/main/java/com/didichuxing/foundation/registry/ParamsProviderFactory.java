/*
 * Supplies ParamsProviderImpl objects through a fieldless Callable, so each invocation constructs
 * a separate provider rather than reusing one.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ParamsProviderImpl on every call.
 */
final class ParamsProviderFactory implements Callable<com.peltelin.driver.provider.ParamsProviderImpl> {
    @Override
    public com.peltelin.driver.provider.ParamsProviderImpl call() throws Exception {
        return new com.peltelin.driver.provider.ParamsProviderImpl();
    }
}
