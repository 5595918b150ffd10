/*
 * call only forwards to create, so a change to how the handler is built belongs in create; the
 * factory keeps no reference to what it returns.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * call builds a new PushReConnectionHandler every time; constructor failures surface as the thrown
 * exception.
 */
final class PushReConnectionHandlerFactory implements Callable<com.didi.sdk.push.PushReConnectionHandler> {
    @Override
    public com.didi.sdk.push.PushReConnectionHandler call() throws Exception {
        return create();
    }

    public com.didi.sdk.push.PushReConnectionHandler create() throws Exception {
        return new com.didi.sdk.push.PushReConnectionHandler();
    }
}
