package com.didi.sdk.business.api;

/**
 * Opens the app's own links (schemes). The service registry names its implementation; the members come with it.
 */
public interface SchemeServiceProvider {
}
