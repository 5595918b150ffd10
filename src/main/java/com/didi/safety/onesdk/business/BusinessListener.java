package com.didi.safety.onesdk.business;

/**
 * The business that runs a OneSDK session; OneSdkManager counts a session as running while one is
 * set.
 */
public interface BusinessListener {

    /** Opens the session's page of this type; a business without pages opens none. */
    default void openPage(int pageType) {
    }
}
