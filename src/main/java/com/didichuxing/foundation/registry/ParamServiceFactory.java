/*
 * Supplies ParamServiceImpl objects through a fieldless Callable, so each invocation constructs a
 * separate parameter service object.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ParamServiceImpl on every call.
 */
final class ParamServiceFactory implements Callable<com.didi.sdk.apollo.toolkit.ParamServiceImpl> {
    @Override
    public com.didi.sdk.apollo.toolkit.ParamServiceImpl call() throws Exception {
        return new com.didi.sdk.apollo.toolkit.ParamServiceImpl();
    }
}
