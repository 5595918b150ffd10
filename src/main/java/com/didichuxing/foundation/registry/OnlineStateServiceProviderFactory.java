/*
 * Makes OnlineStateServiceProviderImpl obtainable through the Callable contract and through the
 * public create method, and holds no fields between invocations.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new OnlineStateServiceProviderImpl on every call. The call method hands the work to
 * create.
 */
final class OnlineStateServiceProviderFactory implements Callable<com.didi.sdk.business.carstatus.OnlineStateServiceProviderImpl> {
    @Override
    public com.didi.sdk.business.carstatus.OnlineStateServiceProviderImpl call() throws Exception {
        return create();
    }

    /**
     * This is the only construction site, so both entry points always return a new provider that
     * no other caller holds.
     */
    public com.didi.sdk.business.carstatus.OnlineStateServiceProviderImpl create() throws Exception {
        return new com.didi.sdk.business.carstatus.OnlineStateServiceProviderImpl();
    }
}
