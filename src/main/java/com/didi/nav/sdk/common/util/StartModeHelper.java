/*
 * Records which of three start modes a navigation was set up with; each init call overwrites the
 * previous mode without checking it, and release returns to the unset state.
 */
package com.didi.nav.sdk.common.util;

/**
 * How a navigation starts, by its kind: normal (pick-up), the full trip, or the default.
 */
public class StartModeHelper {
    private static final int MODE_NONE = 0;
    private static final int MODE_NORMAL = 1;
    private static final int MODE_FULL_TRIP = 2;
    private static final int MODE_DEFAULT = 3;

    /**
     * Starts unset and stays so until one of the init methods runs.
     */
    private int mode = MODE_NONE;

    public void initNormal() {
        mode = MODE_NORMAL;
    }

    public void initFullTrip() {
        mode = MODE_FULL_TRIP;
    }

    public void initDefault() {
        mode = MODE_DEFAULT;
    }

    public void release() {
        mode = MODE_NONE;
    }
}
