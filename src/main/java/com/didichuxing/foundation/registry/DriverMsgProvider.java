/*
 * Produces a new PayMsgDiPushListener on each call through a typed Callable, keeping no reference
 * to the instances it returns.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

final class DriverMsgProvider implements Callable<com.peltelin.driver.msg.ninetysixpzxnz.PayMsgDiPushListener> {
    @Override
    public com.peltelin.driver.msg.ninetysixpzxnz.PayMsgDiPushListener call() throws Exception {
        return create();
    }

    public com.peltelin.driver.msg.ninetysixpzxnz.PayMsgDiPushListener create() throws Exception {
        // No instance is reused, so calling this twice yields two separate listeners.
        return new com.peltelin.driver.msg.ninetysixpzxnz.PayMsgDiPushListener();
    }
}
