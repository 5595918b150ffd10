/*
 * Wire enum whose one value, 1, names the driver filter-order request; getValue returns the number
 * used when encoding.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Kinds of message carried to the dispatch server inside a BinaryMsg. */
public enum DispatchMessageType implements ProtoEnum {
    kDispatchMessageTypeDriverFilterOrderReq(1);

    private final int value;

    DispatchMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
