/*
 * Hands out a new ApolloService each time it is called, behind a Callable typed only as Object.
 */
package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

final class ApolloSdkProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        // Passes on create()'s result, so callers holding this class can skip the cast by calling
        // create() directly.
        return create();
    }

    public com.didi.sdk.apollo.ApolloService create() throws Exception {
        return new com.didi.sdk.apollo.ApolloService();
    }
}
