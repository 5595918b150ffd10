/*
 * Fills a SugDriverInfo for the map suggestion search from the current login, location and
 * app-info services plus fixed key, product and case values; the class itself exposes only a
 * single instance held in a private object.
 */
package com.didi.sdk.foundation.map

import com.didi.map.sug.business.data.SugDriverInfo
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.LoginService

/**
 * sug poi driver info
 *
 */
class SugPoiDriverInfo private constructor() {

    companion object {
        private const val MAP_ACCESS_KEY = "YOUR_MAP_ACCESS_KEY"
        private const val MAP_PRODUCT_ID: Int = 598
        /**
         * Set once from the holder object, so every read returns the same instance.
         */
        val instance: SugPoiDriverInfo = Inner.sInstance

        @JvmStatic
        fun buildMapRouterDriverInfo(orderID: String?) = SugDriverInfo().apply {
            val account = LoginService.getInstance()
            token = account.getToken()
            driverId = account.getUid()
            driverPhoneNum = account.getPhone()
            ticket = account.getToken()
            val locationService = LocationService.getInstance()
            cityName = locationService.getCityName()
            val appInfo = AppInfoService.getInstance()
            bizType = appInfo.getPlatformType().toInt()
            roadDestDist = 3000//默认的数据
            this.orderID = orderID
            accKey = MAP_ACCESS_KEY
            productId = MAP_PRODUCT_ID
            accessKeyId = appInfo.getAccessKeyId()
            companyId = appInfo.getCompanyId()
            appMarketChannel = appInfo.getChannel()
            caseId = "1"

            textCursorColor = appInfo.getMainColorHex()
        }
    }

    private object Inner {
        val sInstance = SugPoiDriverInfo()
    }
}
