package com.didichuxing.foundation.ninetysixgzeaa;

import com.didi.greatwall.frame.component.act.GreatWallWebComponent;

import java.util.concurrent.Callable;

/**
 * Returns a new GreatWallWebComponent on every call; this stateless provider keeps no reference to
 * it.
 */
final class GreatWallWebComponentProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public GreatWallWebComponent create() throws Exception {
        return new GreatWallWebComponent();
    }
}
