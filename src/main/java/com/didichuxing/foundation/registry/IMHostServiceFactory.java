/*
 * Supplies IMHostServiceImpl objects through a Callable with no fields, so each invocation
 * constructs a separate service object.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new IMHostServiceImpl on every call.
 */
final class IMHostServiceFactory implements Callable<com.didi.beatles.im.plugin.IMHostServiceImpl> {
    @Override
    public com.didi.beatles.im.plugin.IMHostServiceImpl call() throws Exception {
        return new com.didi.beatles.im.plugin.IMHostServiceImpl();
    }
}
