package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * call constructs a new GreatWallActComponent every time; the Object return type requires callers
 * to cast.
 */
final class GreatWallActProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.greatwall.frame.component.act.GreatWallActComponent create() throws Exception {
        return new com.didi.greatwall.frame.component.act.GreatWallActComponent();
    }
}
