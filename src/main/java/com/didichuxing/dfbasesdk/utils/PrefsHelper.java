/*
 * Wraps one private SharedPreferences file opened through the application context; put calls share
 * a single editor until apply commits them asynchronously and resets it.
 */
package com.didichuxing.dfbasesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file of the safety SDKs: values are written with put(..).apply() and read
 * back with get(key, default), whose type gives the stored value's type.
 */
public class PrefsHelper {

    private final SharedPreferences prefs;
    /**
     * Created by the first put and dropped by apply, so a batch of puts is saved together.
     */
    private SharedPreferences.Editor editor;

    public PrefsHelper(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public PrefsHelper put(String key, Object value) {
        if (editor == null) {
            editor = prefs.edit();
        }
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as their String.valueOf text, so put(k, 2.5d) stores "2.5"; a
            // null value goes to putString, which removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        return this;
    }

    public void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    public Object get(String key, Object defaultValue) {
        // An absent key returns defaultValue itself and skips the typed getters.
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        // Defaults of other types are read as String: after put(k, 2.5d), get(k, 0d) returns the
        // String "2.5". A default whose type differs from the stored one makes the getter throw
        // ClassCastException.
        return prefs.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
