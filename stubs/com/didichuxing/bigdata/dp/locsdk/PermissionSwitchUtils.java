// Stand-in for the location SDK's permission/switch states (the SDK is not rebuilt).
package com.didichuxing.bigdata.dp.locsdk;

public final class PermissionSwitchUtils {

    private PermissionSwitchUtils() {
    }

    public enum PermissionSwitchState {
        LOCATION_SWITCH_CLOSE,
        LOCATION_SWITCH_GPS_ONLY,
        LOCATION_SWITCH_NETWORK_ONLY,
        WIFI_SCAN_DISABLED,
        NORMAL_LOC_SWITCH
    }
}
