/*
 * Writes one info line per driver-status event through ApiLogger, each prefixed with the class
 * name so the trail can be filtered. The class holds no state of its own. The status-change line
 * reads the online flag from OnlineStateService at the moment it logs, not at the moment the
 * change happened.
 */
package com.didi.sdk.business.api;

/**
 * Keeps the trail of the driver's online-state changes in the app's log: a start-off asked for,
 * the state switch changed, and the code a change ended with.
 */
public final class DriverStatusMonitor {

    private DriverStatusMonitor() {
    }

    private static final class Holder {
        static final DriverStatusMonitor INSTANCE = new DriverStatusMonitor();
    }

    public static DriverStatusMonitor getInstance() {
        return Holder.INSTANCE;
    }

    public void onStartOffRequested() {
        ApiLogger.getInstance().logInfo("DriverStatusMonitor | start-off requested");
    }

    public void onStatusChanged() {
        ApiLogger.getInstance().logInfo("DriverStatusMonitor | status changed, online="
                + OnlineStateService.getInstance().isOnline());
    }

    /**
     * The code is logged exactly as given; no range or meaning is checked here.
     */
    public void onStatusCode(int code) {
        ApiLogger.getInstance().logInfo("DriverStatusMonitor | status code " + code);
    }
}
