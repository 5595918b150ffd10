/*
 * Makes LoggerServiceProviderImpl obtainable through the Callable contract and through the public
 * create method, and keeps no state in this class.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new LoggerServiceProviderImpl on every call. The call method hands the work to create.
 */
final class LoggerServiceProviderFactory implements Callable<com.didi.sdk.foundation.logger.LoggerServiceProviderImpl> {
    @Override
    public com.didi.sdk.foundation.logger.LoggerServiceProviderImpl call() throws Exception {
        return create();
    }

    /**
     * This is the single construction point, so every call or create invocation returns a new
     * logger provider that no other caller holds.
     */
    public com.didi.sdk.foundation.logger.LoggerServiceProviderImpl create() throws Exception {
        return new com.didi.sdk.foundation.logger.LoggerServiceProviderImpl();
    }
}
