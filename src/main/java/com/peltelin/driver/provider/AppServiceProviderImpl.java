package com.peltelin.driver.provider;

import com.didi.sdk.business.api.AppServiceProvider;

/**
 * The app's AppServiceProvider, which the service registry names.
 */
public class AppServiceProviderImpl implements AppServiceProvider {
}
