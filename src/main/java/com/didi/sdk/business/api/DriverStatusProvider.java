package com.didi.sdk.business.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in driver and the order-taking status the app last set for a driver: after a trip
 * ends while online and serving, the driver is free for the next order again.
 */
public final class DriverStatusProvider {

    private static final DriverStatusProvider INSTANCE = new DriverStatusProvider();

    private final Map<String, Boolean> free = new ConcurrentHashMap<>();

    private DriverStatusProvider() {
    }

    public static DriverStatusProvider getInstance() {
        return INSTANCE;
    }

    public DriverInfoServiceProvider.DriverInfo getDriverInfo() {
        return DriverInfoService.getInstance().getDriverInfo();
    }

    /** A driver with no id (none signed in) keeps no status. */
    public void setStatus(String driverId, boolean isFree) {
        if (driverId != null) {
            free.put(driverId, isFree);
        }
    }
}
