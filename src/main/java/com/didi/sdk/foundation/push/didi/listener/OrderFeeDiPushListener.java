/*
 * Typed base for fee pushes: onMessage keeps the realtime fee message type, parses the bytes as
 * OrderRealtimeFeeReqV2 with the shared Wire instance and hands the result to onReceived.
 */
package com.didi.sdk.foundation.push.didi.listener;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2;
import com.didi.sdk.foundation.push.PushLog;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.squareup.wire.Wire;

/** Hears the running-fee pushes of an order in service, parsed. */
public abstract class OrderFeeDiPushListener implements DiPushListener {

    @Override
    public final void onMessage(int msgType, byte[] data) {
        // Other types and a null payload are dropped without a log; only a failed parse below is
        // logged.
        if (msgType != MsgType.kMsgTypeOrderRealtimeFeeReq.getValue() || data == null) {
            return;
        }
        try {
            onReceived(BasePushListener.WIRE, BasePushListener.WIRE.parseFrom(data, OrderRealtimeFeeReqV2.class));
        } catch (java.io.IOException e) {
            PushLog.log("OrderFee", "unreadable fee push: " + e);
        }
    }

    public abstract void onReceived(Wire wire, OrderRealtimeFeeReqV2 msg);
}
