/*
 * Auto is 0, DayOnly 1 and NightOnly 2; ConfInfo encodes these numbers, so they must stay fixed.
 */
package com.didi.map.setting.sdk.business.pb;

import com.squareup.wire.ProtoEnum;

/** The map's day and night mode. */
public enum NightMode implements ProtoEnum {
    Auto(0),
    DayOnly(1),
    NightOnly(2);

    private final int value;

    NightMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
