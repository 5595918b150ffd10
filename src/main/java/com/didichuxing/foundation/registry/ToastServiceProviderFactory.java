/*
 * Stateless Callable for toast service provider implementations; each call builds one with the
 * no-argument constructor and caches nothing.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ToastServiceProviderImpl on every call.
 */
final class ToastServiceProviderFactory implements Callable<com.didi.sdk.business.view.toast.ToastServiceProviderImpl> {
    @Override
    public com.didi.sdk.business.view.toast.ToastServiceProviderImpl call() throws Exception {
        return new com.didi.sdk.business.view.toast.ToastServiceProviderImpl();
    }
}
