package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * call yields a fresh GreatWallPreComponent each time; no instance is reused across calls of this
 * provider.
 */
final class GreatWallPreComponentProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.greatwall.frame.component.pre.GreatWallPreComponent create() throws Exception {
        return new com.didi.greatwall.frame.component.pre.GreatWallPreComponent();
    }
}
