/*
 * Thin wrapper over the private SharedPreferences file upgrade_sdk, with typed getters and
 * setters.
 */
package com.didichuxing.upgrade.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The upgrade SDK's own stored values (last dialog time, the task of a pending install).
 */
public final class PreferenceHelper {
    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("upgrade_sdk", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        // Builds a new wrapper on every call; all of them open the same file, so a value written
        // through one is read by another.
        return new PreferenceHelper(context);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void setInt(String key, int value) {
        // apply writes to disk asynchronously, while the in-memory value is visible to getters at
        // once.
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void setLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
