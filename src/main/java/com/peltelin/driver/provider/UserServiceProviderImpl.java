package com.peltelin.driver.provider;

import com.didi.sdk.business.api.UserServiceProvider;

/**
 * The app's UserServiceProvider, which the service registry names.
 */
public class UserServiceProviderImpl implements UserServiceProvider {
}
