// Stand-in for the location SDK's update option (the SDK is not rebuilt); readable names.
package com.didichuxing.bigdata.dp.locsdk;

public class DIDILocationUpdateOption {

    public enum IntervalMode {
        BATTERY_SAVE,
        MORE_BATTERY_SAVE
    }

    private IntervalMode intervalMode = IntervalMode.BATTERY_SAVE;
    private String moduleKey;

    /** Sets how often fixes come. */
    public void setInterval(IntervalMode mode) {
        this.intervalMode = mode;
    }

    /** Sets the caller's module key. */
    public void setModuleKey(String key) {
        this.moduleKey = key;
    }

    public IntervalMode getIntervalMode() {
        return intervalMode;
    }

    public String getModuleKey() {
        return moduleKey;
    }
}
