/*
 * Wire enum of filter report reasons, numbered 0 and 1; getValue gives the number written to the
 * wire.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Why a broadcast order is reported to the dispatch server. */
public enum DriverOrderFilterType implements ProtoEnum {
    DriverOrderFilterType_NewOrder(0),
    DriverOrderFilterType_AssignOtherStrived(1);

    private final int value;

    DriverOrderFilterType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
