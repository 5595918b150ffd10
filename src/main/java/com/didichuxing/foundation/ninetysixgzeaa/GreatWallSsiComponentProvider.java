/*
 * Creates a new GreatWallSsiComponent per call; unlike its package-private neighbours typed as
 * Object, this provider is public and its Callable carries the concrete type, so call() needs no
 * cast.
 */
package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

public final class GreatWallSsiComponentProvider implements Callable<com.didi.greatwall.frame.component.ssi.GreatWallSsiComponent> {
    @Override
    public com.didi.greatwall.frame.component.ssi.GreatWallSsiComponent call() throws Exception {
        return create();
    }

    public com.didi.greatwall.frame.component.ssi.GreatWallSsiComponent create() throws Exception {
        return new com.didi.greatwall.frame.component.ssi.GreatWallSsiComponent();
    }
}
