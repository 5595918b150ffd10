/*
 * Callable with no fields; each call returns an interceptor from its no-argument constructor, and
 * constructor failures pass to whoever invoked call.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new PrivacySchemeInterceptor on every call.
 */
final class PrivacySchemeInterceptorFactory implements Callable<com.peltelin.driver.other.privacy.PrivacySchemeInterceptor> {
    @Override
    public com.peltelin.driver.other.privacy.PrivacySchemeInterceptor call() throws Exception {
        return new com.peltelin.driver.other.privacy.PrivacySchemeInterceptor();
    }
}
