/*
 * getConfig hands every caller the same instance, built when the class loads, so adapter state is
 * shared by all Hummer pages. Only the HTTP adapter is ever created, lazily on first request.
 * Nothing in this class assigns the other fields, so their getters return null and callers must
 * cope with that.
 */
package com.didi.hummer;

import com.didi.hummer.adapter.device.DeviceAdapter;
import com.didi.hummer.adapter.http.HttpAdapter;
import com.didi.hummer.adapter.http.callback.DefaultHttpAdapter;
import com.didi.hummer.adapter.navigator.NavigatorAdapter;
import com.didi.hummer.adapter.socket.SocketAdapter;
import com.didi.hummer.adapter.storage.StorageAdapter;
import com.didi.hummer.adapter.tracker.TrackerAdapter;

/**
 * The adapters Hummer pages use. The app configures no namespace of its own, so every namespace
 * gets the default config: OkHttp for HTTP, and no storage, socket, navigator, device or tracker
 * adapter.
 */
public class HummerConfigs {
    private static final HummerConfigs DEFAULT = new HummerConfigs();

    private HttpAdapter httpAdapter;
    private StorageAdapter storageAdapter;
    private SocketAdapter socketAdapter;
    private NavigatorAdapter navigatorAdapter;
    private DeviceAdapter deviceAdapter;
    private TrackerAdapter trackerAdapter;

    /**
     * The namespace argument does not affect the result.
     */
    public static HummerConfigs getConfig(String namespace) {
        return DEFAULT;
    }

    /**
     * Synchronized so that concurrent first calls build a single DefaultHttpAdapter and every
     * caller gets that one.
     */
    public synchronized HttpAdapter getHttpAdapter() {
        if (httpAdapter == null) {
            httpAdapter = new DefaultHttpAdapter();
        }
        return httpAdapter;
    }

    public StorageAdapter getStorageAdapter() {
        return storageAdapter;
    }

    public SocketAdapter getSocketAdapter() {
        return socketAdapter;
    }

    public NavigatorAdapter getNavigatorAdapter() {
        return navigatorAdapter;
    }

    public DeviceAdapter getDeviceAdapter() {
        return deviceAdapter;
    }

    public TrackerAdapter getTrackerAdapter() {
        return trackerAdapter;
    }
}
