/*
 * Exposes ApolloServiceProviderImpl creation as a Callable with no fields, so instances are made
 * only when call runs and are never cached here.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ApolloServiceProviderImpl on every call.
 */
final class ApolloServiceProviderFactory implements Callable<com.didi.sdk.foundation.apollo.ApolloServiceProviderImpl> {
    @Override
    public com.didi.sdk.foundation.apollo.ApolloServiceProviderImpl call() throws Exception {
        return new com.didi.sdk.foundation.apollo.ApolloServiceProviderImpl();
    }
}
