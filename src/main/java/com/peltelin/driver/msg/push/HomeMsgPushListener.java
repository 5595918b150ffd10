/*
 * Turns a pushed JSON body into a home message and hands it to the home-message dispatcher. Each
 * subclass fixes the msg_type it hears by passing it up through the constructor.
 */
package com.peltelin.driver.msg.push;

import com.didi.sdk.foundation.push.didi.listener.UnifyJsonDiPushListener;
import com.peltelin.driver.msg.HomeMsgDispatcher;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.ninetysixpzxnz.MarketingMsgDiPushListener;

import org.json.JSONObject;

/**
 * A message-centre push of one msg_type whose body is a home message: read as the marketing push
 * reads its own (stamped with the driver's uid), then handed to the home messages.
 */
abstract class HomeMsgPushListener extends UnifyJsonDiPushListener {

    HomeMsgPushListener(String msgType) {
        super(msgType);
    }

    @Override
    public void onReceive(JSONObject data) {
        if (data == null) {
            return;
        }
        // The body is read again from its JSON text by a new marketing listener, and a null result
        // is dropped instead of dispatched.
        HomeMsg msg = new MarketingMsgDiPushListener().parse(data.toString());
        if (msg != null) {
            HomeMsgDispatcher.dispatch(msg);
        }
    }
}
