/*
 * Builds a table indexed by PermissionSwitchUtils.PermissionSwitchState ordinal, giving five named
 * states the numbers 1 to 5; any state not listed keeps the default 0. Each assignment sits in its
 * own try block, so a state constant absent from the loaded SDK raises NoSuchFieldError only for
 * that entry, which is swallowed and leaves its slot at 0 while the other entries are still
 * filled.
 */
package com.didi.sdk.foundation.location;

import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;

/**
 * 权限开关
 */
class PermissionSwitchMap {
    /**
     * Sized from values().length during class initialisation, so every ordinal of the enum as
     * loaded at run time has a slot.
     */
    static final int[] $SwitchMap$com$didichuxing$bigdata$dp$locsdk$PermissionSwitchUtils$PermissionSwitchState = new int[PermissionSwitchUtils.PermissionSwitchState.values().length];

    static {
        try {
            // Example: the slot at LOCATION_SWITCH_CLOSE's ordinal receives 1.
            $SwitchMap$com$didichuxing$bigdata$dp$locsdk$PermissionSwitchUtils$PermissionSwitchState[PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_CLOSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didichuxing$bigdata$dp$locsdk$PermissionSwitchUtils$PermissionSwitchState[PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_GPS_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didichuxing$bigdata$dp$locsdk$PermissionSwitchUtils$PermissionSwitchState[PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_NETWORK_ONLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didichuxing$bigdata$dp$locsdk$PermissionSwitchUtils$PermissionSwitchState[PermissionSwitchUtils.PermissionSwitchState.WIFI_SCAN_DISABLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didichuxing$bigdata$dp$locsdk$PermissionSwitchUtils$PermissionSwitchState[PermissionSwitchUtils.PermissionSwitchState.NORMAL_LOC_SWITCH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
