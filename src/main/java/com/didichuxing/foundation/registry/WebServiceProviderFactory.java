/*
 * Callable for web service provider implementations from the hybrid package; it has no fields and
 * no caching, and construction errors reach the caller.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new WebServiceProviderImpl on every call.
 */
final class WebServiceProviderFactory implements Callable<com.didi.sdk.foundation.hybrid.WebServiceProviderImpl> {
    @Override
    public com.didi.sdk.foundation.hybrid.WebServiceProviderImpl call() throws Exception {
        return new com.didi.sdk.foundation.hybrid.WebServiceProviderImpl();
    }
}
