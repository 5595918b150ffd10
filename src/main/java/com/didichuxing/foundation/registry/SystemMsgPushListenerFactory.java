/*
 * Stateless Callable that returns a new system message push listener per call; constructor
 * exceptions propagate to the caller unchanged.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new SystemMsgPushListener on every call.
 */
final class SystemMsgPushListenerFactory implements Callable<com.peltelin.driver.msg.push.SystemMsgPushListener> {
    @Override
    public com.peltelin.driver.msg.push.SystemMsgPushListener call() throws Exception {
        return new com.peltelin.driver.msg.push.SystemMsgPushListener();
    }
}
