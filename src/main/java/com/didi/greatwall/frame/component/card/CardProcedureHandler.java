package com.didi.greatwall.frame.component.card;

import com.didi.greatwall.frame.component.procedure.ProcedureHandler;

/**
 * The native procedure's card step.
 */
public class CardProcedureHandler implements ProcedureHandler {
}
