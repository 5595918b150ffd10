/*
 * Declares what the host app must hand the network layer, one abstract getter per value. Only the
 * network type needs a Context to be worked out.
 */
package com.didi.sdk.netintegration.common;

import android.content.Context;

import didihttpdns.model.HttpDnsConfig;

/**
 * What the app gives the network integration: the HttpDNS setup, the sign-in token, the app name,
 * the city and the network type.
 */
public abstract class NetConfigProvider {

    public abstract HttpDnsConfig getHttpDnsConfig();

    public abstract String getToken();

    public abstract String getAppName();

    public abstract int getCityId();

    public abstract int getNetworkType(Context context);
}
