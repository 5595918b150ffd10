package com.didi.greatwall.frame.component.face;

import com.didi.greatwall.frame.component.procedure.ProcedureHandler;

/**
 * The native procedure's face step.
 */
public class FaceProcedureHandler implements ProcedureHandler {
}
