/*
 * Reads the cancel-scene prefix from the server config on every call, so a refreshed config is
 * picked up without a restart.
 */
package com.didi.sdk.business.api;

/**
 * The app's settings that the server configures: the prefix joined to a cancel reason's id to make
 * the cancel scene a cancel request carries ("cancel_scene_prefix"; none when not configured).
 */
public final class AppConfig {

    static final String KEY_SCENE_PREFIX = "cancel_scene_prefix";

    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getScenePrefix() {
        ServerConfigHolder config = ConfigService.getInstance().getServerConfig();
        String prefix = config == null ? null : config.getString(KEY_SCENE_PREFIX);
        // A missing config or key yields an empty string, never null, so callers can concatenate
        // directly.
        return prefix == null ? "" : prefix;
    }
}
