/*
 * Each getStorage call wraps the private SharedPreferences file of that name in a new
 * PreferenceStorage. The system hands out one preferences object per name, so wrappers for the
 * same name share data. Reads fall back to the given default for an absent key.
 */
package com.didi.sdk.foundation.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.StorageServiceProvider;

/** The app's named key-value stores, each a private SharedPreferences file of that name. */
public class StorageServiceProviderImpl implements StorageServiceProvider {

    @Override
    public Storage getStorage(String name) {
        // Precondition: the context service must already hold a context.
        Context context = AppContextService.getInstance().getContext();
        return new PreferenceStorage(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    static final class PreferenceStorage implements Storage {
        private final SharedPreferences prefs;

        PreferenceStorage(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public boolean contains(String key) {
            return prefs.contains(key);
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            return prefs.getBoolean(key, defValue);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            // apply changes the in-memory values at once and writes to disk in the background
            // without reporting failure, so a following get already sees the value.
            prefs.edit().putBoolean(key, value).apply();
        }

        @Override
        public int getInt(String key, int defValue) {
            // A key stored under another type makes the getter throw ClassCastException rather
            // than return the default.
            return prefs.getInt(key, defValue);
        }

        @Override
        public void putInt(String key, int value) {
            prefs.edit().putInt(key, value).apply();
        }

        @Override
        public long getLong(String key, long defValue) {
            return prefs.getLong(key, defValue);
        }

        @Override
        public void putLong(String key, long value) {
            prefs.edit().putLong(key, value).apply();
        }

        @Override
        public String getString(String key, String defValue) {
            return prefs.getString(key, defValue);
        }

        @Override
        public void putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }

        @Override
        public void remove(String key) {
            // Removing an absent key changes nothing.
            prefs.edit().remove(key).apply();
        }
    }
}
