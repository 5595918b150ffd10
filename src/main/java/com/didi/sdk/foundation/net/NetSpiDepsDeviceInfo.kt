/*
 * Function object that returns the device info service instance, looked up again on every
 * invocation.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.DeviceInfoService

/**
 * 绑定api deviceInfo
 */
object NetSpiDepsDeviceInfo : () -> DeviceInfoService? {
    override fun invoke(): DeviceInfoService? {
        return DeviceInfoService.getInstance()
    }
}
