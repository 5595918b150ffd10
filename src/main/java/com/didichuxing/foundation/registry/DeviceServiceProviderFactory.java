/*
 * Turns DeviceServiceProviderImpl construction into a stateless Callable, deferring creation until
 * call runs and retaining nothing it returns.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new DeviceServiceProviderImpl on every call.
 */
final class DeviceServiceProviderFactory implements Callable<com.peltelin.driver.provider.DeviceServiceProviderImpl> {
    @Override
    public com.peltelin.driver.provider.DeviceServiceProviderImpl call() throws Exception {
        return new com.peltelin.driver.provider.DeviceServiceProviderImpl();
    }
}
