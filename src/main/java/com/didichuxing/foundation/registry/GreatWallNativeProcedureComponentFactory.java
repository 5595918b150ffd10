/*
 * Exposes GreatWallNativeProcedureComponent construction as a Callable whose call forwards to a
 * public create method. The class holds no fields, so results never share state through this
 * provider.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Each call builds a new GreatWallNativeProcedureComponent from the act package; any constructor
 * exception propagates unchanged through call.
 */
final class GreatWallNativeProcedureComponentFactory implements Callable<com.didi.greatwall.frame.component.act.GreatWallNativeProcedureComponent> {
    @Override
    public com.didi.greatwall.frame.component.act.GreatWallNativeProcedureComponent call() throws Exception {
        // Construction lives only in create, so both entry points stay identical.
        return create();
    }

    public com.didi.greatwall.frame.component.act.GreatWallNativeProcedureComponent create() throws Exception {
        return new com.didi.greatwall.frame.component.act.GreatWallNativeProcedureComponent();
    }
}
