/*
 * Contract for pulling and pushing a driver's settings. SettingModel runs both asynchronously and
 * applies results through the given data center.
 */
package com.didi.map.setting.sdk.business.ninetysixpzxnz;

import com.didi.map.setting.sdk.SettingDataCenter;
import com.didi.map.setting.sdk.business.MapSettingDriverInfo;
import com.didi.map.setting.sdk.business.data.MapSettingData;

public interface ISettingModel {

    void requestSettingData(final SettingDataCenter dataCenter, MapSettingDriverInfo driverInfo);

    /**
     * A null mapSettingData makes SettingModel send the driver's data-center entry, or the
     * defaults, instead.
     */
    void pushSettingData(final SettingDataCenter dataCenter,MapSettingDriverInfo driverInfo, MapSettingData mapSettingData);
}
