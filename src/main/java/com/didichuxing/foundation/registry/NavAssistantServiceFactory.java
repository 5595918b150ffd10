/*
 * Supplies NavAssistantService objects through a fieldless Callable, so each invocation constructs
 * a separate service object rather than reusing one.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new NavAssistantService on every call.
 */
final class NavAssistantServiceFactory implements Callable<com.didi.nav.sdk.common.assistant.NavAssistantService> {
    @Override
    public com.didi.nav.sdk.common.assistant.NavAssistantService call() throws Exception {
        return new com.didi.nav.sdk.common.assistant.NavAssistantService();
    }
}
