/*
 * Exposes GreatWallWebComponent construction through call and create, with call only forwarding,
 * so both routes produce an equally fresh component.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Returns a new GreatWallWebComponent on every call; this stateless provider keeps no reference to
 * it.
 */
final class GreatWallWebComponentFactory implements Callable<com.didi.greatwall.frame.component.act.GreatWallWebComponent> {
    @Override
    public com.didi.greatwall.frame.component.act.GreatWallWebComponent call() throws Exception {
        // Edits to construction belong in create, because call returns whatever create produces.
        return create();
    }

    public com.didi.greatwall.frame.component.act.GreatWallWebComponent create() throws Exception {
        return new com.didi.greatwall.frame.component.act.GreatWallWebComponent();
    }
}
