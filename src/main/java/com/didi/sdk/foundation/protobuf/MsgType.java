/*
 * Wire enum of long-connection message types, numbered 257 to 261 in declaration order. getValue
 * returns the number sent as the message type, so changing a number breaks agreement with the
 * other side.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Long-connection message types the app sends and hears. The numbers are this app's own (the push
 * stand-in and the listeners agree on them).
 */
public enum MsgType implements ProtoEnum {
    kMsgTypeAppPushMessageReq(257),
    kMsgTypeTransRsp(258),
    kMsgTypeDispatchSvrNoRspReq(259),
    kMsgTypeOrderRealtimeFeeReq(260),
    kMsgTypeUnifyReq(261);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
