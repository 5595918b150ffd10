/*
 * Makes DialogServiceProviderImpl objects available to Callable-based lookup; the factory is
 * stateless and caches nothing it creates.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new DialogServiceProviderImpl on every call. The call method hands the work to create.
 */
final class DialogServiceProviderFactory implements Callable<com.didi.sdk.business.view.dialog.DialogServiceProviderImpl> {
    @Override
    public com.didi.sdk.business.view.dialog.DialogServiceProviderImpl call() throws Exception {
        return create();
    }

    /**
     * Public and concretely typed for callers holding the factory; a constructor exception escapes
     * here and through call.
     */
    public com.didi.sdk.business.view.dialog.DialogServiceProviderImpl create() throws Exception {
        return new com.didi.sdk.business.view.dialog.DialogServiceProviderImpl();
    }
}
