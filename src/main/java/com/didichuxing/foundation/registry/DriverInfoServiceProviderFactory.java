/*
 * Exposes DriverInfoServiceProviderImpl creation as a Callable; the class has no fields, so no
 * instance is cached or shared here.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new DriverInfoServiceProviderImpl on every call. The call method hands the work to
 * create.
 */
final class DriverInfoServiceProviderFactory implements Callable<com.didi.sdk.foundation.passport.DriverInfoServiceProviderImpl> {
    @Override
    public com.didi.sdk.foundation.passport.DriverInfoServiceProviderImpl call() throws Exception {
        return create();
    }

    /**
     * Public, typed counterpart of call for direct use; any constructor exception propagates
     * unchanged.
     */
    public com.didi.sdk.foundation.passport.DriverInfoServiceProviderImpl create() throws Exception {
        return new com.didi.sdk.foundation.passport.DriverInfoServiceProviderImpl();
    }
}
