/*
 * Supplies ModifyDestResultPushMsgParser objects through a stateless Callable, so each invocation
 * yields a parser independent of earlier ones, and callers needing one shared parser must keep it
 * themselves.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ModifyDestResultPushMsgParser on every call.
 */
final class ModifyDestResultPushMsgParserFactory implements Callable<com.peltelin.driver.order_serving.modifydestination.ninetysixgzeaa.ModifyDestResultPushMsgParser> {
    @Override
    public com.peltelin.driver.order_serving.modifydestination.ninetysixgzeaa.ModifyDestResultPushMsgParser call() throws Exception {
        return new com.peltelin.driver.order_serving.modifydestination.ninetysixgzeaa.ModifyDestResultPushMsgParser();
    }
}
