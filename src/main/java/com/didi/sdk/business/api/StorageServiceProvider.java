/*
 * Declares named stores, each a typed key-value map whose getters take the value to return when
 * the key holds nothing.
 */
package com.didi.sdk.business.api;

/**
 * Named key-value stores kept on the device.
 */
public interface StorageServiceProvider {

    /** The store of that name; the same name gives the same values. */
    Storage getStorage(String name);

    interface Storage {
        /**
         * Tells a missing key apart from one stored with the same value as a getter's default.
         */
        boolean contains(String key);

        boolean getBoolean(String key, boolean defValue);

        void putBoolean(String key, boolean value);

        int getInt(String key, int defValue);

        void putInt(String key, int value);

        long getLong(String key, long defValue);

        void putLong(String key, long value);

        String getString(String key, String defValue);

        void putString(String key, String value);

        void remove(String key);
    }
}
