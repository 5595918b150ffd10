/*
 * Picks a push-message parser by message type and gives the parsers a shared logging prefix, a
 * default push handler that only logs, and a reply handler that does nothing. Subclasses call the
 * base handlePushMsg first, then do their own work.
 */
package com.peltelin.driver.order_serving.modifydestination.ninetysixgzeaa;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ninetysixgzeaa.ConnectionEvent;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;

public abstract class BasePushParser implements ConnectionEvent {

    /**
     * Type 54 gets the result parser and type 111 gets the request parser; any other type gets
     * null, so callers must check the result before using it.
     */
    public static BasePushParser create(int msgType) {
        if (msgType == 54) {
            return new ModifyDestResultPushMsgParser();
        } else if (msgType == 111) {
            return new RequestModifyDestPushMsgParser();
        }

        return null;
    }

    private final String tag;

    protected BasePushParser() {
        String className = getClass().getSimpleName();
        // The simple class name plus " -> " makes each subclass's log lines show which parser
        // wrote them.
        tag = className + " -> ";
    }

    @Override
    public void handlePushMsg(String msg) throws Exception {
        ApiLogger.getInstance().logWithTag(tag, "handlePushMsg msgType:" + getMsgType() + ", data = " + msg);
    }

    public void handleReply(ModifyDestinationReplyResponse response) {
    }
}
