/*
 * Adapts ChargeMsgDiPushListener construction to Callable; the class keeps no fields, so every
 * call constructs a new listener and nothing outlives the return.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ChargeMsgDiPushListener on every call.
 */
final class ChargeMsgDiPushListenerFactory implements Callable<com.peltelin.driver.order_serving.ninetysixgzeaa.ChargeMsgDiPushListener> {
    @Override
    public com.peltelin.driver.order_serving.ninetysixgzeaa.ChargeMsgDiPushListener call() throws Exception {
        return new com.peltelin.driver.order_serving.ninetysixgzeaa.ChargeMsgDiPushListener();
    }
}
