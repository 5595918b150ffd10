/*
 * Holds the dynamic-module SDK's process-wide user agent and the per-app ExtConfig. An ExtConfig
 * is put together with its Builder and afterwards only read through its getters.
 */
package com.didi.mait.sdk;

import com.didi.mait.sdk.app.crash.MainViewEvent;
import com.didi.mait.sdk.app.remote.RemoteLoader;
import com.didi.mait.sdk.install.InstallListener;
import com.didi.mait.sdk.ninetysixagviol.EventRegistry;

/**
 * The dynamic-module SDK's process-wide settings: the user agent its requests and stat events
 * carry.
 */
public final class Mait {
    /**
     * Volatile so that a value set on one thread is seen by the others; defaults to mait-android.
     */
    public static volatile String userAgent = "mait-android";

    private Mait() {
    }

    /**
     * How one app's bundle is installed: its environment (1 by default), install mode (1 stops after
     * the assets step, 2 holds loads until the remote step is done), host type, whether caches are
     * skipped, and who hears the install, checks for a crash, reloads pages and gets events.
     */
    public static final class ExtConfig {
        /**
         * Defaults when unset: env 1, host type 1, install mode 0, caches used, and null for the
         * listener, crash check, remote loader and event listener.
         */
        private int env = 1;
        private int installMode;
        private int hostType = 1;
        private boolean disableCache;
        private InstallListener installListener;
        /**
         * Any MainViewEvent works here, such as CrashChecker.
         */
        private MainViewEvent crashChecker;
        private RemoteLoader remoteLoader;
        private EventRegistry.Listener eventListener;

        public int getEnv() {
            return env;
        }

        /**
         * 0 when unset, which is neither of the two documented modes.
         */
        public int getInstallMode() {
            return installMode;
        }

        public int getHostType() {
            return hostType;
        }

        public boolean isDisableCache() {
            return disableCache;
        }

        public InstallListener getInstallListener() {
            return installListener;
        }

        /**
         * Null unless setCrashChecker was called.
         */
        public MainViewEvent getCrashChecker() {
            return crashChecker;
        }

        public RemoteLoader getRemoteLoader() {
            return remoteLoader;
        }

        public EventRegistry.Listener getEventListener() {
            return eventListener;
        }

        public static final class Builder {
            /**
             * Each setter writes straight into this one instance; nothing is copied.
             */
            private final ExtConfig config = new ExtConfig();

            public Builder setEnv(int env) {
                config.env = env;
                return this;
            }

            public Builder setInstallMode(int installMode) {
                // Stored as given; no range is checked.
                config.installMode = installMode;
                return this;
            }

            public Builder setHostType(int hostType) {
                config.hostType = hostType;
                return this;
            }

            public Builder setDisableCache(boolean disableCache) {
                config.disableCache = disableCache;
                return this;
            }

            public Builder setInstallListener(InstallListener listener) {
                config.installListener = listener;
                return this;
            }

            public Builder setCrashChecker(MainViewEvent crashChecker) {
                config.crashChecker = crashChecker;
                return this;
            }

            public Builder setRemoteLoader(RemoteLoader remoteLoader) {
                config.remoteLoader = remoteLoader;
                return this;
            }

            public Builder setEventListener(EventRegistry.Listener listener) {
                config.eventListener = listener;
                return this;
            }

            /**
             * Returns the builder's own instance, not a copy: a setter called after build changes
             * the config already handed out, and building twice gives the same object.
             */
            public ExtConfig build() {
                return config;
            }
        }
    }
}
