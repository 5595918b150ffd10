package com.didi.hummer.adapter.device;

/**
 * The app's device service for Hummer pages, set on a HummerConfigs namespace.
 */
public interface DeviceAdapter {
}
