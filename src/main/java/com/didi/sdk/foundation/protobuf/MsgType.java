package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Long-connection message types the app sends and hears. */
public enum MsgType implements ProtoEnum {
    kMsgTypeAppPushMessageReq(257),
    kMsgTypeTransRsp(258),
    kMsgTypeDispatchSvrNoRspReq(259);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
