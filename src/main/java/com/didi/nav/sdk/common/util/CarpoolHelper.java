/*
 * Reads navigation switches from the toggle service. A toggle counts as on only when it exists and
 * allows. getYawConfig also reads experiment parameters that tune wrong-road handling. Every call
 * queries the service again and builds a new result, so nothing is cached.
 */
package com.didi.nav.sdk.common.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.Toggle;

/**
 * The navigation's switches for carpool and wrong-road (yaw) handling, from the toggle service.
 */
public final class CarpoolHelper {
    private static final String TOGGLE_YAW = "map_nav_road_yaw";

    private CarpoolHelper() {
    }

    /** How a possible wrong road is handled, by the engine's confidence (0 to 100). */
    public static class YawConfig {
        public boolean enabled;
        /**
         * The two confidence bounds, 80 and 50, hold whenever the toggle has no experiment or a
         * parameter is absent.
         */
        public int highConfidence = 80;
        public int lowConfidence = 50;
        /**
         * These three default to 1, and fullScreen defaults to false.
         */
        public int showToast = 1;
        public int showDialog = 1;
        public int notifyYaw = 1;
        public boolean fullScreen;
    }

    /**
     * Each parameter falls back to the current field value when missing. When the toggle is off,
     * every default is returned unchanged, with enabled false.
     */
    public static YawConfig getYawConfig() {
        YawConfig config = new YawConfig();
        Toggle toggle = Apollo.getToggle(TOGGLE_YAW);
        config.enabled = toggle != null && toggle.allow();
        // toggle is known to be non-null here because config.enabled is false when it is null.
        if (config.enabled && toggle.getExperiment() != null) {
            config.highConfidence = toggle.getExperiment().getParam("conf1", config.highConfidence);
            config.lowConfidence = toggle.getExperiment().getParam("conf2", config.lowConfidence);
            config.showToast = toggle.getExperiment().getParam("toast", config.showToast);
            config.showDialog = toggle.getExperiment().getParam("dialog", config.showDialog);
            config.notifyYaw = toggle.getExperiment().getParam("notify", config.notifyYaw);
            // Only a value of exactly 1 turns full screen on; for example, 2 gives false, as does
            // an absent parameter, which falls back to 0.
            config.fullScreen = toggle.getExperiment().getParam("full_screen", 0) == 1;
        }
        return config;
    }

    public static boolean isDebug() {
        return allowed("map_nav_debug");
    }

    public static boolean isResetTrackEnabled() {
        return allowed("map_nav_reset_track");
    }

    public static boolean isCarpoolAllowed() {
        return allowed("map_nav_bridge_carpool");
    }

    public static boolean isNonCarpoolAllowed() {
        return allowed("map_nav_bridge_normal");
    }

    /**
     * A missing toggle reads as off.
     */
    private static boolean allowed(String name) {
        Toggle toggle = Apollo.getToggle(name);
        return toggle != null && toggle.allow();
    }
}
