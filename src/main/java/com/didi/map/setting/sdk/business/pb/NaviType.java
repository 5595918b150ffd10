/*
 * Navigator choices that ConfInfo encodes by the number each constant carries, which getValue
 * returns; those numbers, not the order or the names, must stay fixed.
 */
package com.didi.map.setting.sdk.business.pb;

import com.squareup.wire.ProtoEnum;

/** The navigator the driver navigates with. */
public enum NaviType implements ProtoEnum {
    Unknown(0),
    NativeMap(1),
    GaodeMap(2),
    GaodeNavi(3),
    BaiduMap(4),
    BaiduNavi(5);

    private final int value;

    NaviType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
