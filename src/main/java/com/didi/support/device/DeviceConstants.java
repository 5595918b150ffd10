/*
 * Empty holder class whose private constructor blocks instantiation.
 */
package com.didi.support.device;

public final class DeviceConstants {
    private DeviceConstants() {
    }
}
