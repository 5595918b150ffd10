/*
 * Supplies toggle service implementations through Callable; it keeps no state, and each call
 * returns a distinct object.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ToggleServiceImpl on every call.
 */
final class ToggleServiceFactory implements Callable<com.didi.sdk.apollo.toolkit.ToggleServiceImpl> {
    @Override
    public com.didi.sdk.apollo.toolkit.ToggleServiceImpl call() throws Exception {
        return new com.didi.sdk.apollo.toolkit.ToggleServiceImpl();
    }
}
