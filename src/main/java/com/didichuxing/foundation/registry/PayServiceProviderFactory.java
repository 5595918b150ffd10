/*
 * Stateless Callable that gives the registry a newly built pay service provider; anything its
 * constructor throws passes out of call unchanged.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new PayServiceProviderImpl on every call.
 */
final class PayServiceProviderFactory implements Callable<com.didi.sdk.foundation.pay.PayServiceProviderImpl> {
    @Override
    public com.didi.sdk.foundation.pay.PayServiceProviderImpl call() throws Exception {
        return new com.didi.sdk.foundation.pay.PayServiceProviderImpl();
    }
}
