/*
 * Lifecycle observer that parses a host:port string. When the string differs from
 * RequestEnvService's current host and port, it stores both parts in ProviderService.Config and
 * reconnects if push is running.
 */
package com.peltelin.driver.provider;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.api.push.PushServiceProxy;

/**
 * 服务端地址修改，host和port用":"隔开
 */
final class VersionStringObserver implements Observer {
    @Override
    public void onChanged(final Object value) {
        applyVersion((String)value);
    }

    public void applyVersion(final String version) {
        if (null != version
                && !version.equals(RequestEnvService.getInstance().getHost() + ":" + RequestEnvService.getInstance().getPort())) {
            final String[] splits = version.split(":");
            // Only a value with exactly one colon is applied: "api:8080" sets host api and port
            // 8080, while "a:b:c" is ignored. A port that isn't numeric makes parseInt throw
            // NumberFormatException.
            if (splits.length == 2) {
                ProviderService.Config.host = splits[0];
                ProviderService.Config.port = Integer.parseInt(splits[1]);

                if (PushServiceProxy.getInstance().isRunning()) {
                    ProviderService.Config.reconnect();
                }
            }
        }
    }
}
