package com.didi.sdk.business.upgrade;

import com.didi.sdk.business.api.UpgradeServiceProvider;

/**
 * The upgrade service that the service registry names; the service declares no calls yet.
 */
public class UpgradeServiceProviderImpl implements UpgradeServiceProvider {
}
