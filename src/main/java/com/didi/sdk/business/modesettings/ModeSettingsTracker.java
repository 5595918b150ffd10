/*
 * Forwards mode-settings events to OmegaSDK; trackDestSelected sends mode_settings_dest_level with
 * the chosen level as its single level attribute.
 */
package com.didi.sdk.business.modesettings;

import com.didichuxing.omega.sdk.init.OmegaSDK;

/** Tracking events of the mode settings. */
public final class ModeSettingsTracker {
    private ModeSettingsTracker() {
    }

    public static void trackEvent(String eventId) {
        OmegaSDK.trackEvent(eventId);
    }

    public static void trackDestSelected(String level) {
        OmegaSDK.trackEvent("mode_settings_dest_level", java.util.Collections.singletonMap("level", level));
    }
}
