/*
 * Turns BroadcastMsgPushListener construction into a Callable; since the class keeps no fields,
 * repeated calls yield distinct listeners and nothing is retained.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new BroadcastMsgPushListener on every call.
 */
final class BroadcastMsgPushListenerFactory implements Callable<com.peltelin.driver.msg.push.BroadcastMsgPushListener> {
    @Override
    public com.peltelin.driver.msg.push.BroadcastMsgPushListener call() throws Exception {
        return new com.peltelin.driver.msg.push.BroadcastMsgPushListener();
    }
}
