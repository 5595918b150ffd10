/*
 * Creates a new BroadOrderComponent each time it is called, behind a Callable typed as Object.
 */
package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

final class BroadOrderSdkProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    /**
     * Keeps the concrete return type for callers that use this class directly instead of through
     * call().
     */
    public com.didi.sdk.business.broadorder.component.BroadOrderComponent create() throws Exception {
        return new com.didi.sdk.business.broadorder.component.BroadOrderComponent();
    }
}
