package com.didi.map.setting.sdk.business.pb;

import com.squareup.wire.ProtoEnum;

/** How the navigation map turns: with the car or north up. */
public enum ViewMode implements ProtoEnum {
    FollowCar(0),
    North(1);

    private final int value;

    ViewMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
