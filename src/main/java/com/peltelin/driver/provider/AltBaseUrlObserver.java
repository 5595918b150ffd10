/*
 * Lifecycle observer that copies an alternate base URL into ProviderService.Config only when it
 * differs from the one RequestEnvService currently reports.
 */
package com.peltelin.driver.provider;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.tools.utils.TextUtil;

/**
 * Base url更改
 */
final class AltBaseUrlObserver implements Observer {
    @Override
    public void onChanged(final Object value) {
        // The cast expects a String, so any other value type throws ClassCastException.
        applyAltValue((String)value);
    }

    public void applyAltValue(final String altBaseUrl) {
        if (!TextUtil.equals(altBaseUrl, RequestEnvService.getInstance().getAltBaseUrl())) {
            ProviderService.Config.altBaseUrl = altBaseUrl;
        }
    }
}
