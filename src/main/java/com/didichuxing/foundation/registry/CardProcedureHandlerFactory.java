/*
 * Exposes CardProcedureHandler creation as a stateless Callable, so a handler is constructed only
 * when call runs and none is kept here.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new CardProcedureHandler on every call.
 */
final class CardProcedureHandlerFactory implements Callable<com.didi.greatwall.frame.component.card.CardProcedureHandler> {
    @Override
    public com.didi.greatwall.frame.component.card.CardProcedureHandler call() throws Exception {
        return new com.didi.greatwall.frame.component.card.CardProcedureHandler();
    }
}
