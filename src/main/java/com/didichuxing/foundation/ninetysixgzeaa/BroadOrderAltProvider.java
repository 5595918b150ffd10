/*
 * Creates a new BroadOrderSecondaryComponent per call, behind an untyped Callable so that callers
 * need not know its concrete type.
 */
package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

final class BroadOrderAltProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        // Any exception from the constructor reaches the caller unchanged, since nothing here
        // catches it.
        return create();
    }

    public com.didi.sdk.business.broadorder.component.BroadOrderSecondaryComponent create() throws Exception {
        return new com.didi.sdk.business.broadorder.component.BroadOrderSecondaryComponent();
    }
}
