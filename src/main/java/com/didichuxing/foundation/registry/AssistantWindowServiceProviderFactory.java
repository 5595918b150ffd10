/*
 * Supplies AssistantWindowServiceImpl instances through Callable; the class keeps no fields, so
 * nothing is cached between calls.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new AssistantWindowServiceImpl on every call. The call method hands the work to create.
 */
final class AssistantWindowServiceProviderFactory implements Callable<com.didi.sdk.business.assistantwindow.AssistantWindowServiceImpl> {
    @Override
    public com.didi.sdk.business.assistantwindow.AssistantWindowServiceImpl call() throws Exception {
        return create();
    }

    /**
     * Public and typed, so a caller that already holds this factory gets the concrete type without
     * a cast.
     */
    public com.didi.sdk.business.assistantwindow.AssistantWindowServiceImpl create() throws Exception {
        return new com.didi.sdk.business.assistantwindow.AssistantWindowServiceImpl();
    }
}
