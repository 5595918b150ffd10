// Stand-in for the location SDK's update option (the SDK is not rebuilt); SDK names kept.
package com.didichuxing.bigdata.dp.locsdk;

public class DIDILocationUpdateOption {

    public enum IntervalMode {
        BATTERY_SAVE,
        MORE_BATTERY_SAVE
    }

    private IntervalMode intervalMode = IntervalMode.BATTERY_SAVE;
    private String moduleKey;

    /** Sets how often fixes come. */
    public void ninetysixpzxnz(IntervalMode mode) {
        this.intervalMode = mode;
    }

    /** Sets the caller's module key. */
    public void ninetysixpzxnz(String key) {
        this.moduleKey = key;
    }

    public IntervalMode getIntervalMode() {
        return intervalMode;
    }

    public String getModuleKey() {
        return moduleKey;
    }
}
