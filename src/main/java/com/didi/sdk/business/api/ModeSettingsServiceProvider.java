package com.didi.sdk.business.api;

/**
 * The driver's order-taking mode settings. The service registry names its implementation; the members come with it.
 */
public interface ModeSettingsServiceProvider {
}
