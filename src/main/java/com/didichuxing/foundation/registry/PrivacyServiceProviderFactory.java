/*
 * Supplies privacy service provider objects through Callable with no caching and no state, so
 * every caller gets its own instance and its own construction errors.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new PrivacyServiceProviderImpl on every call.
 */
final class PrivacyServiceProviderFactory implements Callable<com.peltelin.driver.other.privacy.PrivacyServiceProviderImpl> {
    @Override
    public com.peltelin.driver.other.privacy.PrivacyServiceProviderImpl call() throws Exception {
        return new com.peltelin.driver.other.privacy.PrivacyServiceProviderImpl();
    }
}
