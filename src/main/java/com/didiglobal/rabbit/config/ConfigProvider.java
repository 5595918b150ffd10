/*
 * Keeps the CacheConfig in force in a volatile static, starting at CacheConfig.DEFAULT_CONFIG; a
 * set on any thread is seen by every later get.
 */
package com.didiglobal.rabbit.config;

import com.didiglobal.rabbit.cache.CacheConfig;

/**
 * The Trans config in force: the default one until the app sets its own.
 */
public final class ConfigProvider {

    private static volatile CacheConfig cacheConfig = CacheConfig.DEFAULT_CONFIG;

    private ConfigProvider() {
    }

    public static CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public static void setCacheConfig(CacheConfig config) {
        cacheConfig = config;
    }
}
