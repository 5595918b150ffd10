/*
 * Supplies MarketingMsgDiPushListener objects through a fieldless Callable, so each invocation
 * constructs a separate listener rather than reusing one.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new MarketingMsgDiPushListener on every call.
 */
final class MarketingMsgDiPushListenerFactory implements Callable<com.peltelin.driver.msg.ninetysixpzxnz.MarketingMsgDiPushListener> {
    @Override
    public com.peltelin.driver.msg.ninetysixpzxnz.MarketingMsgDiPushListener call() throws Exception {
        return new com.peltelin.driver.msg.ninetysixpzxnz.MarketingMsgDiPushListener();
    }
}
