/*
 * Supplies CommonComponent objects through Callable with no stored state; call forwards to the
 * typed create method.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Despite the generic name, this builds CommonComponent from the common package, a new
 * instance per call.
 */
final class CommonComponentFactory implements Callable<com.didi.greatwall.frame.component.common.CommonComponent> {
    @Override
    public com.didi.greatwall.frame.component.common.CommonComponent call() throws Exception {
        return create();
    }

    /**
     * Public, so code holding this factory can skip the Callable signature; constructor exceptions
     * propagate from here and through call.
     */
    public com.didi.greatwall.frame.component.common.CommonComponent create() throws Exception {
        return new com.didi.greatwall.frame.component.common.CommonComponent();
    }
}
