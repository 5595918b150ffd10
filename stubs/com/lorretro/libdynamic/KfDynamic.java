/*
 * Stand-in for the dynamic-card library (its renderer is not rebuilt): keeps the config the host
 * app starts it with, where a run or a test reads the host's delegates, and says it started.
 */
package com.lorretro.libdynamic;

public final class KfDynamic {
    private static volatile KfDynamicConfig config;

    private KfDynamic() {
    }

    public static void initialize(KfDynamicConfig dynamicConfig) {
        config = dynamicConfig;
        if (dynamicConfig.logDelegate != null) {
            dynamicConfig.logDelegate.log("KfDynamic", "initialized");
        }
        if (dynamicConfig.callback != null) {
            dynamicConfig.callback.onEvent("initialized", dynamicConfig.application.getPackageName());
        }
    }

    /** The config the host started the library with, or null before initialize. */
    public static KfDynamicConfig getConfig() {
        return config;
    }
}
