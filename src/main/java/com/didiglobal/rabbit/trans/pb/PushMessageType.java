/*
 * A Wire ProtoEnum with one constant, whose wire value 1 is what getValue returns for encoding and
 * decoding.
 */
package com.didiglobal.rabbit.trans.pb;

import com.squareup.wire.ProtoEnum;

/**
 * The app push types of the Trans engine: the backend's reply to a request sent over the link.
 */
public enum PushMessageType implements ProtoEnum {
    kPushMessageTypeTransBackendRsp(1);

    private final int value;

    PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
