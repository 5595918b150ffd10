/*
 * Reads feature switches from Apollo toggles and passes on the navigation API version from
 * MapVendorHelper. Each call queries the toggle again, and nothing is cached here.
 */
package com.didi.map.sdk.sharetrack.ninetysixgzeaa;

import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.Apollo;

public class RouteSwitches {
    private static final String anchorPointUploadSwitch = "driver_android_anchorpoint_upload_toggle";
    private static final String uploadDriverStatusUsePushSwitch = "android_upload_driver_status_use_push";
    private static final String naviStartVoiceSwitch = "navi_start_voice_new";

    public static boolean isAnchorPointUploadEnabled() {
        return Apollo.getToggle(anchorPointUploadSwitch).allow();
    }

    public static boolean isUploadDriverStatusUsePushEnabled() {
        return Apollo.getToggle(uploadDriverStatusUsePushSwitch).allow();
    }

    public static int getNavigationApiVersion() {
        return com.didi.common.ninetysixgzeaa.MapVendorHelper.getNavApiVersion();
    }

    public static boolean isNaviStartVoiceEnabled() {
        return Apollo.getToggle(naviStartVoiceSwitch).allow();
    }

    /**
     * Gives 0 while the start-voice toggle is off. Otherwise it gives the experiment's "speak"
     * parameter, which is also 0 when absent, unboxed as an Integer.
     */
    public static int getNaviStartVoiceSpeakValue () {
        int value = 0;
        IToggle apolloToggle = Apollo.getToggle(naviStartVoiceSwitch);
        if (apolloToggle.allow()) {
            value = (Integer) apolloToggle.getExperiment().getParam("speak", 0);
        }
        return value;
    }

    /**
     * Follows the same pattern as the speak value, with 600000 as both the result when the toggle
     * is off and the default when "timeout" is missing.
     */
    public static int getNaviStartVoiceTimeoutValue () {
        int value = 600000;
        IToggle apolloToggle = Apollo.getToggle(naviStartVoiceSwitch);
        if (apolloToggle.allow()) {
            value = (Integer) apolloToggle.getExperiment().getParam("timeout", 600000);
        }
        return value;
    }
}
