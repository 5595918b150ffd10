package com.peltelin.driver.provider;

import com.didi.sdk.business.api.OrderServiceProvider;

/**
 * The app's OrderServiceProvider, which the service registry names.
 */
public class OrderServiceProviderImpl implements OrderServiceProvider {
}
