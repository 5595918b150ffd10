package com.peltelin.driver.provider;

import com.didi.sdk.business.api.SchemeServiceProvider;

/**
 * The app's SchemeServiceProvider, which the service registry names.
 */
public class SchemeServiceProviderImpl implements SchemeServiceProvider {
}
