/*
 * Gives a Callable user ActivityServiceProviderImpl objects; nothing is constructed until call
 * runs, and the factory holds no state between calls.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ActivityServiceProviderImpl on every call.
 */
final class ActivityServiceProviderFactory implements Callable<com.peltelin.driver.provider.ActivityServiceProviderImpl> {
    @Override
    public com.peltelin.driver.provider.ActivityServiceProviderImpl call() throws Exception {
        return new com.peltelin.driver.provider.ActivityServiceProviderImpl();
    }
}
