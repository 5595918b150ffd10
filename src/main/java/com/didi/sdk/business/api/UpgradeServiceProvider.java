package com.didi.sdk.business.api;

/**
 * Checks for and installs new versions of the app. The service registry names its implementation; the members come with it.
 */
public interface UpgradeServiceProvider {
}
