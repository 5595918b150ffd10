/*
 * One instance, built on the first getInstance call through the holder class, wraps the provider
 * the service loader finds. It reads driver.server on every call, so setting the property changes
 * every later answer. The URL getters pass the provider's value through toServer. Host and port
 * come from the server when it is set, otherwise from the provider. With no provider they give
 * null, and -1 for the port.
 */
package com.didi.sdk.business.api;

import android.net.Uri;
import android.text.TextUtils;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The server environment of the registered {@link EnvironmentServiceProvider}. When the system
 * property {@code driver.server} names a server (a base URL such as http://127.0.0.1:8080), every
 * URL, host and port given out points at that server instead, keeping the path.
 */
public final class RequestEnvService {

    static final String SERVER_PROPERTY = "driver.server";

    private final EnvironmentServiceProvider delegate = ServiceLoader.load(EnvironmentServiceProvider.class).get();

    private RequestEnvService() {
    }

    private static final class Holder {
        static final RequestEnvService INSTANCE = new RequestEnvService();
    }

    public static RequestEnvService getInstance() {
        return Holder.INSTANCE;
    }

    private static String server() {
        String server = System.getProperty(SERVER_PROPERTY);
        return TextUtils.isEmpty(server) ? null : server;
    }

    /**
     * The URL with its scheme, host and port replaced by those of driver.server, when that is set.
     */
    static String toServer(String url) {
        String server = server();
        if (server == null) {
            return url;
        }
        String path = url == null ? null : Uri.parse(url).getEncodedPath();
        // A null URL, or one whose path is empty or just "/", gives the server string unchanged.
        if (TextUtils.isEmpty(path) || "/".equals(path)) {
            return server;
        }
        // A server ending in "/" loses that slash before a path such as /api/x is appended, so no
        // double slash appears. Only the path is kept, so the URL's query and fragment are
        // dropped.
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + path;
    }

    public String getEnv() {
        return delegate != null ? delegate.getEnv() : null;
    }

    public String getBaseUrl() {
        return toServer(delegate != null ? delegate.getBaseUrl() : null);
    }

    public String getAltBaseUrl() {
        return toServer(delegate != null ? delegate.getAltBaseUrl() : null);
    }

    public String getApiV1DriverUrl() {
        return toServer(delegate != null ? delegate.getApiV1DriverUrl() : null);
    }

    public String getHost() {
        String server = server();
        if (server != null) {
            return Uri.parse(server).getHost();
        }
        return delegate != null ? delegate.getHost() : null;
    }

    public int getPort() {
        String server = server();
        if (server != null) {
            // Uri.getPort gives -1 when the server names no port, the same value as the
            // no-provider case.
            return Uri.parse(server).getPort();
        }
        return delegate != null ? delegate.getPort() : -1;
    }

    public String getHttpDnsParam() {
        return delegate != null ? delegate.getHttpDnsParam() : null;
    }
}
