/*
 * Implemented by the app and looked up by DeviceInfoService, which forwards each getter unchanged.
 */
package com.didi.sdk.business.api;

/**
 * Facts of the device the app runs on.
 */
public interface DeviceServiceProvider {

    /** The device's language, such as zh-CN. */
    String getLanguage();

    String getImei();

    /** The device's model name. */
    String getModel();

    /** The kind of network in use now, such as WIFI or 4G. */
    String getNetworkType();
}
