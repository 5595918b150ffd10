/*
 * Exposes GreatWallActComponent construction both through the Callable entry point and through a
 * public create method, and keeps no reference to what it returns.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * call constructs a new GreatWallActComponent every time; the Object return type requires callers
 * to cast.
 */
final class GreatWallActComponentFactory implements Callable<com.didi.greatwall.frame.component.act.GreatWallActComponent> {
    @Override
    public com.didi.greatwall.frame.component.act.GreatWallActComponent call() throws Exception {
        // Forwarding keeps construction in one place, so changing create also changes what call
        // returns.
        return create();
    }

    public com.didi.greatwall.frame.component.act.GreatWallActComponent create() throws Exception {
        return new com.didi.greatwall.frame.component.act.GreatWallActComponent();
    }
}
