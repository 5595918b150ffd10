/*
 * Reads the config ConfigService holds at the moment of each call. Before any config has arrived
 * the holder is null, so the answer is null too.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.ServerConfigHolder;

/** One item of the configuration the server sent, by its key. */
public final class ConfigUtil {
    private ConfigUtil() {
    }

    /** Null while the server config holds no such item. */
    public static String getValue(String key) {
        ServerConfigHolder config = ConfigService.getInstance().getServerConfig();
        return config != null ? config.getString(key) : null;
    }
}
