/*
 * Eagerly built singleton that passes driver-profile queries through to DriverInfoService, so the
 * profile is null whenever that service has no provider or no profile yet.
 */
package com.didi.sdk.business.api;

/**
 * The signed-in driver, and where a trip's end sets the driver free for the next order (nothing in
 * the app reads that status back, so none is kept).
 */
public final class DriverStatusProvider {

    /**
     * Built when the class loads, unlike the holder-based singletons in the same package.
     */
    private static final DriverStatusProvider INSTANCE = new DriverStatusProvider();

    private DriverStatusProvider() {
    }

    public static DriverStatusProvider getInstance() {
        return INSTANCE;
    }

    public DriverInfoServiceProvider.DriverInfo getDriverInfo() {
        return DriverInfoService.getInstance().getDriverInfo();
    }

    public void setStatus(String driverId, boolean isFree) {
    }
}
