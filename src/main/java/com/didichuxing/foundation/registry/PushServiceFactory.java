/*
 * Stateless Callable whose call runs the push service implementation's no-argument constructor and
 * returns the object with no further setup.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new PushServiceImpl on every call.
 */
final class PushServiceFactory implements Callable<com.didi.sdk.foundation.push.PushServiceImpl> {
    @Override
    public com.didi.sdk.foundation.push.PushServiceImpl call() throws Exception {
        return new com.didi.sdk.foundation.push.PushServiceImpl();
    }
}
