package com.didi.sdk.business.api;

/**
 * The signed-in driver's profile. The service registry names its implementation; the members come with it.
 */
public interface UserServiceProvider {
}
