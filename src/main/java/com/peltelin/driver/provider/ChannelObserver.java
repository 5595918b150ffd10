/*
 * Lifecycle observer that keeps the channel in sync. When a new value differs from
 * ProviderService.Config.channel, it is stored there and also pushed to BusinessConfig, so both
 * stay equal.
 */
package com.peltelin.driver.provider;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.BusinessConfig;
import com.didi.sdk.tools.utils.TextUtil;

/**
 * 渠道号修改
 */
final class ChannelObserver implements Observer {
    @Override
    public void onChanged(final Object value) {
        applyChannel((String)value);
    }

    public void applyChannel(String channel) {
        if (!TextUtil.equals(channel, ProviderService.Config.channel)) {
            ProviderService.Config.channel = channel;
            BusinessConfig.getInstance().setChannel(channel);
        }
    }
}
