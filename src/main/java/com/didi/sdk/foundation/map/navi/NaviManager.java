/*
 * Process-wide singleton recording the navigation started last. The destination doubles as the
 * running flag: onStarted sets it and onStopped clears it. The mode is kept after stopping. The
 * fields are volatile, so a read on another thread sees each field's latest write.
 */
package com.didi.sdk.foundation.map.navi;

import com.didi.sdk.business.api.NaviModel;

/**
 * The navigation the app started last: its destination and mode, while it runs.
 */
public final class NaviManager {
    private static final NaviManager INSTANCE = new NaviManager();

    private volatile NaviModel.WayPoint destination;
    private volatile String destinationName;
    private volatile int mode;

    private NaviManager() {
    }

    public static NaviManager getInstance() {
        return INSTANCE;
    }

    /**
     * Package-private, so only code in this package, such as DMapNavi, can record a start.
     */
    void onStarted(NaviModel.WayPoint destination, String name, int mode) {
        this.destination = destination;
        this.destinationName = name;
        this.mode = mode;
    }

    public void onStopped() {
        destination = null;
        destinationName = null;
    }

    public boolean isNavigating() {
        return destination != null;
    }

    public NaviModel.WayPoint getDestination() {
        return destination;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public int getMode() {
        return mode;
    }
}
