/*
 * Makes LogEventHandler construction available as a Callable and through the public create method,
 * and since call only forwards, both routes yield an unshared handler.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * call yields a new LogEventHandler each time; callers needing one shared handler must hold it.
 */
final class LogEventHandlerFactory implements Callable<com.didi.sdk.push.LogEventHandler> {
    @Override
    public com.didi.sdk.push.LogEventHandler call() throws Exception {
        return create();
    }

    public com.didi.sdk.push.LogEventHandler create() throws Exception {
        return new com.didi.sdk.push.LogEventHandler();
    }
}
