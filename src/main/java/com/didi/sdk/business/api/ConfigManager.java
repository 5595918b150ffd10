/*
 * Reads the toggle afresh on each call and derives the floating window's flags from it. The
 * per-account suffix is the signed-in uid that LoginService reports.
 */
package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Toggle;

/**
 * The floating window's settings: its feature switch and whether it may show over the app (the
 * toggle "hhdriver_float_window" and its parameter "show_in_app"), and the suffix that keeps its
 * stored switch per account.
 */
public final class ConfigManager {

    private static final String TOGGLE = "hhdriver_float_window";

    private ConfigManager() {
    }

    private static final class Holder {
        static final ConfigManager INSTANCE = new ConfigManager();
    }

    public static ConfigManager getInstance() {
        return Holder.INSTANCE;
    }

    /** The signed-in driver's uid. */
    public String getSwitchSuffix() {
        return LoginService.getInstance().getUid();
    }

    public ForegroundMonitor.Callbacks getFeatureFlags() {
        // The flags carry the toggle's allow state as of this call. Later toggle changes need a
        // new call.
        return new ForegroundMonitor.Callbacks(toggle().allow());
    }

    public boolean isShowAllowed() {
        Toggle toggle = toggle();
        // Both conditions must hold. A toggle that is off, or one with no experiment, means false.
        if (!toggle.allow() || toggle.getExperiment() == null) {
            return false;
        }
        // A missing param defaults to 0. Any non-zero value allows, so 1 or 2 means true and 0
        // means false.
        return toggle.getExperiment().getParam("show_in_app", 0).intValue() != 0;
    }

    private Toggle toggle() {
        return ToggleService.getInstance().getToggle(TOGGLE);
    }
}
