package com.didichuxing.foundation.ninetysixgzeaa;

import com.didi.sdk.push.LogEventHandler;

import java.util.concurrent.Callable;

/**
 * call yields a new LogEventHandler each time; callers needing one shared handler must hold it.
 */
final class LogEventHandlerProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public LogEventHandler create() throws Exception {
        return new LogEventHandler();
    }
}
