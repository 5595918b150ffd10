/*
 * Supplies IMPushListener objects through a Callable with no fields, so every invocation yields a
 * listener distinct from earlier ones.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new IMPushListener on every call.
 */
final class IMPushListenerFactory implements Callable<com.didi.sdk.foundation.im.push.IMPushListener> {
    @Override
    public com.didi.sdk.foundation.im.push.IMPushListener call() throws Exception {
        return new com.didi.sdk.foundation.im.push.IMPushListener();
    }
}
