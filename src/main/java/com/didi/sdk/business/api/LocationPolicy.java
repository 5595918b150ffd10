/*
 * Reads the location policy from one remote toggle on every call, so a change to the toggle shows
 * up without a restart. The Switches lambda looks the toggle up anew each time isEnabled() is
 * asked. Strategy and mode both come from the parameters of the toggle's experiment.
 */
package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Toggle;

/**
 * How the location SDK locates, from the toggle "driver_locate_policy": its switch turns the
 * battery-saving policy on, its parameters name the SDK's strategy and mode.
 */
public final class LocationPolicy {

    private static final String TOGGLE = "driver_locate_policy";

    private LocationPolicy() {
    }

    private static final class Holder {
        static final LocationPolicy INSTANCE = new LocationPolicy();
    }

    public static LocationPolicy getInstance() {
        return Holder.INSTANCE;
    }

    /** The policy's switch. */
    public interface Switches {
        boolean isEnabled();
    }

    public Switches getSwitches() {
        return () -> toggle().allow();
    }

    public int getLocateStrategy() {
        return param("strategy");
    }

    public int getLocateMode() {
        return param("mode");
    }

    private Toggle toggle() {
        return ToggleService.getInstance().getToggle(TOGGLE);
    }

    private int param(String name) {
        Toggle toggle = toggle();
        // An off toggle or one without an experiment yields 0, the same as a missing parameter
        // with its default, so callers cannot tell the cases apart.
        if (!toggle.allow() || toggle.getExperiment() == null) {
            return 0;
        }
        Number value = toggle.getExperiment().getParam(name, 0);
        // intValue() truncates toward zero, so a fractional parameter loses its fraction.
        return value.intValue();
    }
}
