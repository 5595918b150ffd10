/*
 * Supplies HTTP DNS network settings: a config with a fixed app key, the request environment's DNS
 * parameter and the hosts given at construction, plus the login token and a fixed app name.
 */
package com.peltelin.driver.app;

import android.content.Context;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.RequestEnvService;

import java.util.Arrays;

final class HttpDnsHostsProvider extends com.didi.sdk.netintegration.common.NetConfigProvider {
    final RequestEnvService requestEnv;
    final String[] hosts;

    HttpDnsHostsProvider(RequestEnvService requestEnv, String[] hosts) {
        this.requestEnv = requestEnv;
        this.hosts = hosts;
    }

    @Override
    public didihttpdns.model.HttpDnsConfig getHttpDnsConfig() {
        didihttpdns.model.HttpDnsConfig config = new didihttpdns.model.HttpDnsConfig();
        config.appKey = "httpdns_android_driver";
        config.envParam = this.requestEnv.getHttpDnsParam();
        // Arrays.asList wraps the array without copying, so later changes to its elements show up
        // in the config.
        config.hosts = Arrays.asList(this.hosts);
        return config;
    }

    @Override
    public String getToken() {
        return LoginService.getInstance().getToken();
    }

    @Override
    public String getAppName() {
        return "newsparrow_app";
    }

    @Override
    public int getCityId() {
        // Returns -1 here and in getNetworkType, neither reading any state nor the context.
        return -1;
    }

    @Override
    public int getNetworkType(Context context) {
        return -1;
    }
}
