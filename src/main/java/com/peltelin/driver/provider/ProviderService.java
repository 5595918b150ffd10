/*
 * Config's fields are plain statics, neither volatile nor guarded, and
 * EnvironmentServiceProviderImpl reads them directly on every call. A change to host or port
 * reaches the push connection only after reconnect.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.push.PushServiceProxy;

/**
 * The app's server settings; the env observers change them.
 */
final class ProviderService {
    private ProviderService() {
    }

    static final class Config {
        static String env = "online";
        static String baseUrl = "https://api.service.example/driver/";
        static String altBaseUrl = "https://gateway.example/";
        static String channel = "driver";
        /** The push connection's server. */
        static String host = "push.service.example";
        static int port = 443;

        private Config() {
        }

        /** The push connection moves to the new host and port. */
        static void reconnect() {
            // Stopping before starting makes the push service drop its old connection, so
            // reconnect belongs after host or port has changed.
            PushServiceProxy.getInstance().stop();
            PushServiceProxy.getInstance().start();
        }
    }
}
