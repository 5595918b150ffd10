package com.didi.sdk.business.api;

/**
 * The driver's profile as the server keeps it. The service registry names its implementation; the members come with it.
 */
public interface DriverInfoServiceProvider {
}
