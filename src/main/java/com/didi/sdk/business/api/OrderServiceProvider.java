package com.didi.sdk.business.api;

/**
 * The orders of the driver. The service registry names its implementation; the members come with it.
 */
public interface OrderServiceProvider {
}
