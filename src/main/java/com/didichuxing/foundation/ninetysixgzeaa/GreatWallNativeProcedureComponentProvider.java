package com.didichuxing.foundation.ninetysixgzeaa;

import com.didi.greatwall.frame.component.act.GreatWallNativeProcedureComponent;

import java.util.concurrent.Callable;

/**
 * Each call builds a new GreatWallNativeProcedureComponent from the act package; any constructor
 * exception propagates unchanged through call.
 */
final class GreatWallNativeProcedureComponentProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public GreatWallNativeProcedureComponent create() throws Exception {
        return new GreatWallNativeProcedureComponent();
    }
}
