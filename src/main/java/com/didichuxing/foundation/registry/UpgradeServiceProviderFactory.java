/*
 * create alone holds the construction, and call forwards to it; no instance is cached, so every
 * use gives a separate upgrade service provider.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new UpgradeServiceProviderImpl on every call. The call method hands the work to create.
 */
final class UpgradeServiceProviderFactory implements Callable<com.didi.sdk.business.upgrade.UpgradeServiceProviderImpl> {
    @Override
    public com.didi.sdk.business.upgrade.UpgradeServiceProviderImpl call() throws Exception {
        return create();
    }

    public com.didi.sdk.business.upgrade.UpgradeServiceProviderImpl create() throws Exception {
        return new com.didi.sdk.business.upgrade.UpgradeServiceProviderImpl();
    }
}
