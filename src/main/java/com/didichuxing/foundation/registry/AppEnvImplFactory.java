/*
 * Turns the AppEnvImpl no-argument constructor into a stateless Callable; any exception the
 * constructor throws propagates out of call.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new AppEnvImpl on every call.
 */
final class AppEnvImplFactory implements Callable<com.peltelin.driver.provider.AppEnvImpl> {
    @Override
    public com.peltelin.driver.provider.AppEnvImpl call() throws Exception {
        return new com.peltelin.driver.provider.AppEnvImpl();
    }
}
