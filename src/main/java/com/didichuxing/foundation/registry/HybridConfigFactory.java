/*
 * Produces HybridConfigImpl objects through the Callable interface, and since nothing is cached,
 * each invocation returns a separate configuration instance.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new HybridConfigImpl on every call.
 */
final class HybridConfigFactory implements Callable<com.peltelin.driver.provider.HybridConfigImpl> {
    @Override
    public com.peltelin.driver.provider.HybridConfigImpl call() throws Exception {
        return new com.peltelin.driver.provider.HybridConfigImpl();
    }
}
