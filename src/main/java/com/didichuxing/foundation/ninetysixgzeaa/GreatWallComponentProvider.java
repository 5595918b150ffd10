package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * Despite the generic name, this builds GreatWallCommonComponent from the common package, a new
 * instance per call.
 */
final class GreatWallComponentProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.greatwall.frame.component.common.GreatWallCommonComponent create() throws Exception {
        return new com.didi.greatwall.frame.component.common.GreatWallCommonComponent();
    }
}
