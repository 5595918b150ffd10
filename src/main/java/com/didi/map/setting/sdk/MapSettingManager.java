/*
 * Process-wide holder of the driver's identity for the settings module. init stores the driver in
 * driverInfo and must come before start. start does nothing until a driver id is set, then asks
 * SettingModel to fetch the settings into the shared SettingDataCenter.
 */
package com.didi.map.setting.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.setting.sdk.business.MapSettingDriverInfo;
import com.didi.map.setting.sdk.business.ninetysixpzxnz.SettingModel;

/**
 * The navigation settings of the signed-in driver: init names the driver, start syncs the
 * settings with the settings server.
 */
public class MapSettingManager {
    private static MapSettingManager instance;
    private final Context context;
    private final MapSettingDriverInfo driverInfo = new MapSettingDriverInfo();

    private MapSettingManager(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized MapSettingManager getInstance(Context context) {
        if (instance == null) {
            instance = new MapSettingManager(context);
        }
        return instance;
    }

    /** The driver's phone is kept as its certificate and the city as its business id (0 while no city is known). */
    public MapSettingManager init(String token, int appVersion, String phone, String driverId, int bizType, String cityId) {
        // A non-numeric cityId makes Integer.parseInt throw NumberFormatException out of init;
        // appVersion is passed on as text.
        driverInfo.setDriverInfo(driverId, bizType, phone, token,
                TextUtils.isEmpty(cityId) ? 0 : Integer.parseInt(cityId), String.valueOf(appVersion));
        return this;
    }

    /** Fetches the server's settings; the reply decides whether the local ones are kept, replaced or pushed. */
    public void start() {
        if (driverInfo.getDriverId() == null) {
            return;
        }
        new SettingModel(context).requestSettingData(SettingDataCenter.getInstance(), driverInfo);
    }

    public MapSettingDriverInfo getDriverInfo() {
        return driverInfo;
    }
}
