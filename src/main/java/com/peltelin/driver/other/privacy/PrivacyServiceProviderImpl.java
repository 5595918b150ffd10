package com.peltelin.driver.other.privacy;

import com.didi.sdk.business.api.PrivacyServiceProvider;

/**
 * The privacy-agreement service the service registry names for this app; the service declares no
 * calls of its own yet.
 */
public class PrivacyServiceProviderImpl implements PrivacyServiceProvider {
}
