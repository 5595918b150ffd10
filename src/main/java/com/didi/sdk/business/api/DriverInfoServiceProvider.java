/*
 * Contract for the component that supplies the signed-in driver's profile and whether order-taking
 * is allowed; DriverInfoService wraps it.
 */
package com.didi.sdk.business.api;

/**
 * The driver's profile as the server keeps it.
 */
public interface DriverInfoServiceProvider {

    /** The signed-in driver's profile, or null before it was fetched. */
    DriverInfo getDriverInfo();

    /** Whether the driver may take orders now. */
    AccessState getAccessState();

    /** The signed-in driver. */
    class DriverInfo {
        public String uid;
        public String phone;
        public String name;
    }

    /**
     * A single-method interface, so a lambda such as () -> false can serve as an AccessState.
     */
    interface AccessState {
        boolean isEnabled();
    }
}
