/*
 * Turns the EmptyParamProvider no-argument constructor into a stateless Callable that creates an
 * instance only when call runs.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new EmptyParamProvider on every call.
 */
final class EmptyParamProviderFactory implements Callable<com.peltelin.driver.provider.EmptyParamProvider> {
    @Override
    public com.peltelin.driver.provider.EmptyParamProvider call() throws Exception {
        return new com.peltelin.driver.provider.EmptyParamProvider();
    }
}
