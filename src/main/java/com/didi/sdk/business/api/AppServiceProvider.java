package com.didi.sdk.business.api;

/**
 * The app's own settings that the SDK parts ask for. The service registry names its implementation; the members come with it.
 */
public interface AppServiceProvider {
}
