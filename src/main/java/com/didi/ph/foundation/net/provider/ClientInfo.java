package com.didi.ph.foundation.net.provider;

/**
 * Provides versioning information of the app and device.
 */
public interface ClientInfo {

    /**
     * Return the version code of current app.
     *
     * @return the version code of current app.
     */
    int getVersion();

    /**
     * Return the timestamp.
     *
     * @return the timestamp
     */
    long getTimestamp();

    /**
     * Return an unique device id.
     *
     * @return the device id
     */
    String getDeviceId();
}
