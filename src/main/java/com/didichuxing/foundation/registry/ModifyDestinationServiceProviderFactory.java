/*
 * Makes ModifyDestinationServiceProviderImpl obtainable both through the Callable contract and
 * through the public create method, so direct callers and generic Callable users get identical
 * construction.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ModifyDestinationServiceProviderImpl on every call. The call method hands the work to create.
 */
final class ModifyDestinationServiceProviderFactory implements Callable<com.peltelin.driver.order_serving.modifydestination.ModifyDestinationServiceProviderImpl> {
    @Override
    public com.peltelin.driver.order_serving.modifydestination.ModifyDestinationServiceProviderImpl call() throws Exception {
        return create();
    }

    /**
     * This is the only place the provider is built, and no reference is retained, so two
     * invocations always yield two distinct objects.
     */
    public com.peltelin.driver.order_serving.modifydestination.ModifyDestinationServiceProviderImpl create() throws Exception {
        return new com.peltelin.driver.order_serving.modifydestination.ModifyDestinationServiceProviderImpl();
    }
}
