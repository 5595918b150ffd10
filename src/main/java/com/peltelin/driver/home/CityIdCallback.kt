/*
 * Handles a city id lookup for the home page that the request callback supplies, counting or
 * flagging before storing the id.
 */
package com.peltelin.driver.home

import com.didi.sdk.business.api.LocationServiceProvider

class CityIdCallback(private val callback: PerformRequestCallback): LocationServiceProvider.GetCityIdCallback {

    override fun onSucceedInGetCityId(cityId: String) {
        val homeerPage = callback.getHomePage()
        // Flag 8 is set only when getCachedCityId returns null, and a failed lookup sets it too;
        // the city id is stored in both success cases.
        getCachedCityId(callback.getHomePage())?.let {
            getRequestCount(callback.getHomePage()).incrementAndGet()
        }?:let {
            setFlag(callback.getHomePage(),8)
        }
        homeerPage.setCityId(cityId)
    }

    override fun onFailedToGetCityId() {
        setFlag(callback.getHomePage(),8)
    }

}
