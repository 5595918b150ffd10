/*
 * Contract for reading the server endpoints the requests use: the environment name, two base URLs,
 * host and port, the HttpDNS parameter and the driver API URL.
 */
package com.didi.sdk.business.api;

/**
 * The server environment the app's requests go to.
 */
public interface EnvironmentServiceProvider {

    /** The name of the server environment, sent with each request. */
    String getEnv();

    String getBaseUrl();

    /** The base URL of the second API host. */
    String getAltBaseUrl();

    String getHost();

    int getPort();

    /** The environment parameter of the HttpDNS lookup. */
    String getHttpDnsParam();

    /** The URL of the driver API, version 1. */
    String getApiV1DriverUrl();
}
