/*
 * Process-wide registry mapping an int key to a CityCallback; registering again under a key
 * replaces the callback, and an unknown key gives null. This class only replaces entries and never
 * removes them.
 */
package com.sdk.address;

import android.util.SparseArray;

/** The city callbacks the host registers, each under the key of the page it listens to. */
public class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();
    private final SparseArray<CityCallback> cityCallbacks = new SparseArray<>();

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public void setCityCallback(int key, CityCallback callback) {
        cityCallbacks.put(key, callback);
    }

    public CityCallback getCityCallback(int key) {
        return cityCallbacks.get(key);
    }
}
