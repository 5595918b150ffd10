package com.didi.sdk.business.modesettings;

import com.didi.sdk.business.api.ModeSettingsServiceProvider;

/**
 * The mode settings service that the service registry names; the service declares no calls yet.
 */
public class ModeSettingsServiceProviderImpl implements ModeSettingsServiceProvider {
}
