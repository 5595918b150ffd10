/*
 * Answers which navigator to use for the signed-in driver from two sources: this session's
 * settings in SettingDataCenter and the copy saved by SettingStorage. Both lookups turn a missing
 * driver, missing data or a missing navigator into "", so callers only test for empty.
 * getOrderNavigator tries the session value first.
 */
package com.didi.map.setting.sdk;

import android.content.Context;

import com.didi.map.setting.sdk.business.data.MapSettingData;

/**
 * Which navigator a driver navigates with, as the settings hold it: "local" for the app's own
 * navigation, a navigator app's package, or "" when none is chosen.
 */
public class NavigationSettings {
    private static NavigationSettings instance;
    private final Context context;

    private NavigationSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NavigationSettings getInstance(Context context) {
        if (instance == null) {
            instance = new NavigationSettings(context);
        }
        return instance;
    }

    /** The signed-in driver's navigator as the settings server gave it this session. */
    public String getCurrentNavigator() {
        String driverId = MapSettingManager.getInstance(context).getDriverInfo().getDriverId();
        MapSettingData data = driverId == null ? null : SettingDataCenter.getInstance().getSettingData(driverId);
        return data == null || data.naviType == null ? "" : data.naviType;
    }

    /** The navigator the driver saved on this device. */
    public String getNavigatorForDriver(String driverId) {
        MapSettingData data = SettingStorage.getInstance(context).getSettingData();
        // The saved settings belong to one driver only; another driver's id, or a null one, gets
        // "" rather than someone else's choice.
        if (data == null || data.naviType == null || driverId == null || !driverId.equals(data.driverId)) {
            return "";
        }
        return data.naviType;
    }

    /** The navigator orders are navigated with: this session's setting, else the saved one. */
    public String getOrderNavigator() {
        String navigator = getCurrentNavigator();
        // For example, if nothing was fetched this session the value is "", so a saved
        // "com.baidu.navi" for the same driver is used.
        if (navigator.isEmpty()) {
            navigator = getNavigatorForDriver(MapSettingManager.getInstance(context).getDriverInfo().getDriverId());
        }
        return navigator;
    }
}
