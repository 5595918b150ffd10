/*
 * Enum of position sources, numbered 1 and 2; getValue returns the number sent on the wire.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Where a reported position came from. */
public enum GPSSource implements ProtoEnum {
    GPSSourceFromGPSModel(1),
    GPSSourceFromNetwork(2);

    private final int value;

    GPSSource(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
