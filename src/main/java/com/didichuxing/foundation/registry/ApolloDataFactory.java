/*
 * Wraps the ApolloData no-argument constructor as a stateless Callable, so nothing is created
 * until call runs.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ApolloData on every call.
 */
final class ApolloDataFactory implements Callable<com.didi.sdk.apollo.ApolloData> {
    @Override
    public com.didi.sdk.apollo.ApolloData call() throws Exception {
        return new com.didi.sdk.apollo.ApolloData();
    }
}
