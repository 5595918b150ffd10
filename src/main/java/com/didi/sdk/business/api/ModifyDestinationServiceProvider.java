package com.didi.sdk.business.api;

/**
 * Changing the destination of the order being served. The service registry names its implementation; the members come with it.
 */
public interface ModifyDestinationServiceProvider {
}
