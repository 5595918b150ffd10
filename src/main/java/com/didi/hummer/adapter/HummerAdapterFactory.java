/*
 * Returns the HTTP, storage, socket, navigator, device or tracker adapter from the configuration
 * that HummerConfigs gives for a name. Each adapter kind has a no-argument form that passes null
 * and a named form. The named form calls HummerConfigs.getConfig(className) and then the matching
 * getter. Nothing is cached in this class, so every call looks the configuration up again.
 */
package com.didi.hummer.adapter;

import com.didi.hummer.HummerConfigs;
import com.didi.hummer.adapter.device.DeviceAdapter;
import com.didi.hummer.adapter.http.HttpAdapter;
import com.didi.hummer.adapter.navigator.NavigatorAdapter;
import com.didi.hummer.adapter.socket.SocketAdapter;
import com.didi.hummer.adapter.storage.StorageAdapter;
import com.didi.hummer.adapter.tracker.TrackerAdapter;

/**
 * Desc: Hummer Adapter Factory
 */
public class HummerAdapterFactory {

    public static HttpAdapter getHttpAdapter() {
        // This passes null as the name, so HummerConfigs alone decides which configuration a null
        // name resolves to.
        return getHttpAdapter(null);
    }

    /**
     * getConfig must return a non-null config here, because its result is used without a check.
     */
    public static HttpAdapter getHttpAdapter(String className) {
        return HummerConfigs.getConfig(className).getHttpAdapter();
    }

    public static StorageAdapter getStorageAdapter() {
        return getStorageAdapter(null);
    }

    public static StorageAdapter getStorageAdapter(String className) {
        return HummerConfigs.getConfig(className).getStorageAdapter();
    }

    public static SocketAdapter getSocketAdapter() {
        return getSocketAdapter(null);
    }

    public static SocketAdapter getSocketAdapter(String className) {
        return HummerConfigs.getConfig(className).getSocketAdapter();
    }

    public static NavigatorAdapter getNavigatorAdapter() {
        return getNavigatorAdapter(null);
    }

    public static NavigatorAdapter getNavigatorAdapter(String className) {
        return HummerConfigs.getConfig(className).getNavigatorAdapter();
    }

    public static DeviceAdapter getDeviceAdapter() {
        return getDeviceAdapter(null);
    }

    public static DeviceAdapter getDeviceAdapter(String className) {
        return HummerConfigs.getConfig(className).getDeviceAdapter();
    }

    public static TrackerAdapter getTrackerAdapter() {
        return getTrackerAdapter(null);
    }

    public static TrackerAdapter getTrackerAdapter(String className) {
        return HummerConfigs.getConfig(className).getTrackerAdapter();
    }

}
