package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * call returns a new GreatWallSsiComponent each time; constructor exceptions pass straight out to
 * the caller.
 */
final class GreatWallSsiComponentProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.greatwall.frame.component.ssi.GreatWallSsiComponent create() throws Exception {
        return new com.didi.greatwall.frame.component.ssi.GreatWallSsiComponent();
    }
}
