/*
 * Reads the server settings live from the static fields of ProviderService.Config. Nothing is
 * cached here, so a change to Config shows on the next call.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.EnvironmentServiceProvider;

/**
 * The server environment of the driver's requests, as ProviderService.Config holds it.
 */
public class EnvironmentServiceProviderImpl implements EnvironmentServiceProvider {
    @Override
    public String getEnv() {
        return ProviderService.Config.env;
    }

    @Override
    public String getBaseUrl() {
        return ProviderService.Config.baseUrl;
    }

    @Override
    public String getAltBaseUrl() {
        return ProviderService.Config.altBaseUrl;
    }

    @Override
    public String getHost() {
        return ProviderService.Config.host;
    }

    @Override
    public int getPort() {
        return ProviderService.Config.port;
    }

    @Override
    public String getHttpDnsParam() {
        // The HttpDNS parameter is the environment name itself.
        return ProviderService.Config.env;
    }

    @Override
    public String getApiV1DriverUrl() {
        // The path is joined with no separator, so baseUrl must end with a slash. For example, a
        // base ending in "driver/" gives "driver/api/v1/driver/".
        return ProviderService.Config.baseUrl + "api/v1/driver/";
    }
}
