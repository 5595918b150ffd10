/*
 * Supplies the push.ui LogEventStateHandler through a fieldless Callable, creating a separate
 * handler on each invocation.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new LogEventStateHandler on every call.
 */
final class LogEventStateHandlerFactory implements Callable<com.didi.sdk.push.ui.LogEventStateHandler> {
    @Override
    public com.didi.sdk.push.ui.LogEventStateHandler call() throws Exception {
        return new com.didi.sdk.push.ui.LogEventStateHandler();
    }
}
