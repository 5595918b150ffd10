/*
 * Lifecycle observer for base URL changes: a new value is written to ProviderService.Config only
 * when TextUtil.equals finds it differs from RequestEnvService's current base URL.
 */
package com.peltelin.driver.provider;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.tools.utils.TextUtil;

/**
 * Base url更改
 */
final class BaseUrlObserver implements Observer {
    @Override
    public void onChanged(final Object value) {
        applyValue((String)value);
    }

    public void applyValue(String baseUrl) {
        if (!TextUtil.equals(baseUrl, RequestEnvService.getInstance().getBaseUrl())) {
            ProviderService.Config.baseUrl = baseUrl;
        }
    }
}
