/*
 * Makes ModeSettingsServiceProviderImpl available through the Callable contract and through the
 * public create method, and holds no fields between invocations.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ModeSettingsServiceProviderImpl on every call. The call method hands the work to create.
 */
final class ModeSettingsServiceProviderFactory implements Callable<com.didi.sdk.business.modesettings.ModeSettingsServiceProviderImpl> {
    @Override
    public com.didi.sdk.business.modesettings.ModeSettingsServiceProviderImpl call() throws Exception {
        return create();
    }

    /**
     * This is the single construction site, so both entry points always return a new, unshared
     * provider object.
     */
    public com.didi.sdk.business.modesettings.ModeSettingsServiceProviderImpl create() throws Exception {
        return new com.didi.sdk.business.modesettings.ModeSettingsServiceProviderImpl();
    }
}
