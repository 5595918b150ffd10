package com.didichuxing.foundation.ninetysixgzeaa;

import com.didi.sdk.push.PushReConnectionHandler;

import java.util.concurrent.Callable;

/**
 * call builds a new PushReConnectionHandler every time; constructor failures surface as the thrown
 * exception.
 */
final class PushReConnectionHandlerProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public PushReConnectionHandler create() throws Exception {
        return new PushReConnectionHandler();
    }
}
