/*
 * Enum of coordinate systems for positions, numbered 1 and 2; getValue gives the number written to
 * the wire.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Coordinate systems of reported positions. */
public enum CoordinateType implements ProtoEnum {
    WGS_84(1),
    GCJ_02(2);

    private final int value;

    CoordinateType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
