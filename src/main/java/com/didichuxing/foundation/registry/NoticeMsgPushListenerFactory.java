/*
 * Supplies NoticeMsgPushListener objects through a Callable with no fields, so each invocation
 * constructs a separate listener.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new NoticeMsgPushListener on every call.
 */
final class NoticeMsgPushListenerFactory implements Callable<com.peltelin.driver.msg.push.NoticeMsgPushListener> {
    @Override
    public com.peltelin.driver.msg.push.NoticeMsgPushListener call() throws Exception {
        return new com.peltelin.driver.msg.push.NoticeMsgPushListener();
    }
}
