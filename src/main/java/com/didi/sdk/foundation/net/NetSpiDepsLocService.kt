/*
 * Function object returning the location service, fetched anew each time it is invoked.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.LocationService

/**
 * 绑定api locService
 */
object NetSpiDepsLocService : () -> LocationService? {
    override fun invoke(): LocationService? {
        return LocationService.getInstance()
    }
}
