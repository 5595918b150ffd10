/*
 * Makes IMServiceProviderImpl obtainable both as a Callable and through the public create method,
 * and caches nothing between invocations.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new IMServiceProviderImpl on every call. The call method hands the work to create.
 */
final class IMServiceProviderFactory implements Callable<com.didi.sdk.foundation.im.IMServiceProviderImpl> {
    @Override
    public com.didi.sdk.foundation.im.IMServiceProviderImpl call() throws Exception {
        return create();
    }

    /**
     * This is the only construction point, so edits here change what call returns as well.
     */
    public com.didi.sdk.foundation.im.IMServiceProviderImpl create() throws Exception {
        return new com.didi.sdk.foundation.im.IMServiceProviderImpl();
    }
}
