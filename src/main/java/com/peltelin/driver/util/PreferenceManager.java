/*
 * Factory.of gives one SharedPreference per name, kept in a concurrent map so every caller shares
 * it. Primitives and strings go straight to the platform file of that name. A Parcelable is
 * written to a parcel, Base64-encoded and kept as a string under its key. Plain objects sit in an
 * in-memory map beside the file. Every put and remove tells the registered listeners the key once
 * the edit has been applied.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.peltelin.driver.app.DriverApplication;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Named key-value stores of the app, kept in the app's SharedPreferences of the same name.
 * Parcelables are kept as their parcel bytes; plain objects live only as long as the process.
 */
public final class PreferenceManager {

    private PreferenceManager() {
    }

    /**
     * The set methods return the store so calls can chain, for example of("a").setInt("n",
     * 1).setBoolean("b", true).
     */
    public interface Preference {
        void clear();

        boolean contains(String key);

        void remove(String key);

        boolean getBoolean(String key, boolean defaultValue);

        void putBoolean(String key, boolean value);

        default Preference setBoolean(String key, boolean value) {
            putBoolean(key, value);
            return this;
        }

        int getInt(String key, int defaultValue);

        void putInt(String key, int value);

        default Preference setInt(String key, int value) {
            putInt(key, value);
            return this;
        }

        float getFloat(String key, float defaultValue);

        void putFloat(String key, float value);

        default Preference setFloat(String key, float value) {
            putFloat(key, value);
            return this;
        }

        long getLong(String key, long defaultValue);

        void putLong(String key, long value);

        default Preference setLong(String key, long value) {
            putLong(key, value);
            return this;
        }

        String getString(String key, String defaultValue);

        void putString(String key, String value);

        default Preference setString(String key, String value) {
            putString(key, value);
            return this;
        }

        <T extends Parcelable> T getParcelable(String key, T defaultValue);

        <T extends Parcelable> void putParcelable(String key, T value);

        default <T extends Parcelable> Preference setParcelable(String key, T value) {
            putParcelable(key, value);
            return this;
        }

        Object getObject(String key, Object defaultValue);

        void putObject(String key, Object value);

        default Preference setObject(String key, Object value) {
            putObject(key, value);
            return this;
        }

        /**
         * A listener stays registered for the store's life, and adding the same one twice keeps
         * only one, since listeners are held in a set.
         */
        void registerListener(Listener listener);

        /** Told the key of each value put or removed. */
        interface Listener {
            void onChanged(String key);
        }
    }

    public static final class Factory {
        /**
         * Stores live for the whole process; a name is never dropped once it has been asked for.
         */
        private static final Map<String, Preference> STORES = new ConcurrentHashMap<>();

        private Factory() {
        }

        /** One store a name, shared by every caller of that name. */
        public static Preference of(String name) {
            // computeIfAbsent makes the store at most once per name even when threads race, so two
            // calls of of("x") give the same object.
            return STORES.computeIfAbsent(name, SharedPreference::new);
        }
    }

    private static final class SharedPreference implements Preference {
        private final String name;
        /**
         * Lost when the process ends. A ConcurrentHashMap can't hold null values, which is why
         * putObject removes the key instead.
         */
        private final Map<String, Object> objects = new ConcurrentHashMap<>();
        /**
         * Copy-on-write, so a listener can be added while changed is looping over the set.
         */
        private final Set<Listener> listeners = new CopyOnWriteArraySet<>();

        SharedPreference(String name) {
            this.name = name;
        }

        /** Opened on first use, since stores are named while classes load, before the app is up. */
        private SharedPreferences sp() {
            // getSharedPreferences runs on every access, but the platform keeps one instance per
            // file name, so this costs a lookup, not a reload.
            return DriverApplication.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        /** Applies the edit of a key and tells the listeners. */
        private void apply(String key, SharedPreferences.Editor edit) {
            // apply queues the disk write, so listeners hear of the change after the in-memory
            // value has changed but possibly before the file is written.
            edit.apply();
            changed(key);
        }

        private void changed(String key) {
            for (Listener listener : listeners) {
                listener.onChanged(key);
            }
        }

        @Override
        public void clear() {
            // Empties both the object map and the file, but no listener is told.
            objects.clear();
            sp().edit().clear().apply();
        }

        @Override
        public boolean contains(String key) {
            // True when the key is in either the object map or the file.
            return objects.containsKey(key) || sp().contains(key);
        }

        @Override
        public void remove(String key) {
            // Removes the key from both places, then tells the listeners once.
            objects.remove(key);
            apply(key, sp().edit().remove(key));
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            // A key stored under another type makes the platform throw ClassCastException; the
            // same holds for the other getters.
            return sp().getBoolean(key, defaultValue);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            apply(key, sp().edit().putBoolean(key, value));
        }

        @Override
        public int getInt(String key, int defaultValue) {
            return sp().getInt(key, defaultValue);
        }

        @Override
        public void putInt(String key, int value) {
            apply(key, sp().edit().putInt(key, value));
        }

        @Override
        public float getFloat(String key, float defaultValue) {
            return sp().getFloat(key, defaultValue);
        }

        @Override
        public void putFloat(String key, float value) {
            apply(key, sp().edit().putFloat(key, value));
        }

        @Override
        public long getLong(String key, long defaultValue) {
            return sp().getLong(key, defaultValue);
        }

        @Override
        public void putLong(String key, long value) {
            apply(key, sp().edit().putLong(key, value));
        }

        @Override
        public String getString(String key, String defaultValue) {
            return sp().getString(key, defaultValue);
        }

        @Override
        public void putString(String key, String value) {
            apply(key, sp().edit().putString(key, value));
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends Parcelable> T getParcelable(String key, T defaultValue) {
            String data = sp().getString(key, null);
            if (data == null) {
                return defaultValue;
            }
            // NO_WRAP matches putParcelable's encoding. A string that is not valid Base64 makes
            // decode throw IllegalArgumentException.
            byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(bytes, 0, bytes.length);
                // unmarshall leaves the position at the end of the data, so it must be rewound to
                // 0 before reading.
                parcel.setDataPosition(0);
                // This class's loader is used to find the stored class. A null read falls back to
                // defaultValue.
                T value = (T) parcel.readParcelable(PreferenceManager.class.getClassLoader());
                return value != null ? value : defaultValue;
            } finally {
                // The parcel goes back to the pool in every case, even when reading throws.
                parcel.recycle();
            }
        }

        @Override
        public <T extends Parcelable> void putParcelable(String key, T value) {
            Parcel parcel = Parcel.obtain();
            try {
                // writeParcelable records the class name ahead of the data, which readParcelable
                // needs to rebuild the object. A null value writes a null marker, which reads back
                // as defaultValue.
                parcel.writeParcelable(value, 0);
                // Stored through putString, so listeners are told just as they are for a string.
                putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
            } finally {
                parcel.recycle();
            }
        }

        @Override
        public Object getObject(String key, Object defaultValue) {
            Object value = objects.get(key);
            // A missing key and a key never set both give defaultValue.
            return value != null ? value : defaultValue;
        }

        @Override
        public void putObject(String key, Object value) {
            // null removes the key. The file is never touched, and listeners are told in both
            // cases.
            if (value == null) {
                objects.remove(key);
            } else {
                objects.put(key, value);
            }
            changed(key);
        }

        @Override
        public void registerListener(Listener listener) {
            listeners.add(listener);
        }
    }
}
