/*
 * Supplies parsers for destination-change push messages through Callable; since it holds no state,
 * it returns a separate parser per call and lets constructor exceptions propagate.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new RequestModifyDestPushMsgParser on every call.
 */
final class RequestModifyDestPushMsgParserFactory implements Callable<com.peltelin.driver.order_serving.modifydestination.ninetysixgzeaa.RequestModifyDestPushMsgParser> {
    @Override
    public com.peltelin.driver.order_serving.modifydestination.ninetysixgzeaa.RequestModifyDestPushMsgParser call() throws Exception {
        return new com.peltelin.driver.order_serving.modifydestination.ninetysixgzeaa.RequestModifyDestPushMsgParser();
    }
}
