/*
 * Stand-in for the dynamic-card library (its renderer is not rebuilt): what the host app gives
 * the library when it starts it: its application, bridge delegate, log delegate and callback.
 */
package com.lorretro.libdynamic;

import android.app.Application;

import com.lorretro.libdynamic.bridge.DynamicBridge;

public final class KfDynamicConfig {

    /** Receives the library's log lines. */
    public interface LogDelegate {
        void log(String tag, String msg);
    }

    /** Told of the library's events, by name. */
    public interface Callback {
        void onEvent(String event, String detail);
    }

    public final Application application;
    public final DynamicBridge.BridgeDelegate bridgeDelegate;
    public final LogDelegate logDelegate;
    public final Callback callback;

    private KfDynamicConfig(Builder builder) {
        application = builder.application;
        bridgeDelegate = builder.bridgeDelegate;
        logDelegate = builder.logDelegate;
        callback = builder.callback;
    }

    public static final class Builder {
        private final Application application;
        private DynamicBridge.BridgeDelegate bridgeDelegate;
        private LogDelegate logDelegate;
        private Callback callback;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setBridgeDelegate(DynamicBridge.BridgeDelegate delegate) {
            bridgeDelegate = delegate;
            return this;
        }

        public Builder setLogDelegate(LogDelegate delegate) {
            logDelegate = delegate;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public KfDynamicConfig build() {
            return new KfDynamicConfig(this);
        }
    }
}
