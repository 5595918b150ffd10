package com.didi.safety.onesdk.business;

/**
 * The business that runs a OneSDK session; OneSdkManager counts a session as running while one is
 * set.
 */
public interface BusinessListener {
}
