/*
 * Supplies AccountServiceProviderImpl objects through the Callable interface; the class has no
 * fields, so it keeps no reference to what it returns.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new AccountServiceProviderImpl on every call. The call method hands the work to create.
 */
final class AccountServiceProviderFactory implements Callable<com.peltelin.driver.provider.AccountServiceProviderImpl> {
    @Override
    public com.peltelin.driver.provider.AccountServiceProviderImpl call() throws Exception {
        return create();
    }

    /**
     * Typed entry for direct callers; an exception thrown by the constructor passes out unchanged.
     */
    public com.peltelin.driver.provider.AccountServiceProviderImpl create() throws Exception {
        return new com.peltelin.driver.provider.AccountServiceProviderImpl();
    }
}
