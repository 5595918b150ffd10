/*
 * Lets a Callable consumer create FaceProcedureHandler objects on demand; the class stores no
 * state, so every call yields a separate handler.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new FaceProcedureHandler on every call.
 */
final class FaceProcedureHandlerFactory implements Callable<com.didi.greatwall.frame.component.face.FaceProcedureHandler> {
    @Override
    public com.didi.greatwall.frame.component.face.FaceProcedureHandler call() throws Exception {
        return new com.didi.greatwall.frame.component.face.FaceProcedureHandler();
    }
}
