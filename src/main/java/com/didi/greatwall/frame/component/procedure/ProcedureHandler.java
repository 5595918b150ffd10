package com.didi.greatwall.frame.component.procedure;

/**
 * A step handler of the GreatWall native procedure, registered in the service table. No code
 * of the app calls a member of it yet.
 */
public interface ProcedureHandler {
}
