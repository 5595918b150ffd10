/*
 * Applies the index menu response to the repository's home page info. On success it stores the
 * menu items, driver header and quick links, and records registration. On failure or an error
 * response it stores a placeholder header with regStatus 1 and an empty title image.
 */
package com.peltelin.driver.home

import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.passport.DriverInfoStorage
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.home.HomeRepository.InnerCallback
import com.peltelin.driver.home.model.NIndexMenuResponse

class HeaderInfoCallback(private val repository: HomeRepository.RequestHandler, result: () -> Int, error: () -> Boolean):InnerCallback<NIndexMenuResponse>(result,error) {

    private fun getHomePageInfo() = repository.homePageInfo

    override fun onResponseSuccess(response: NIndexMenuResponse) {
        // Null data leaves the menu info null; any item whose unit is empty gets an empty string
        // as its unit.
        getHomePageInfo().setIndexMenuInfo(response.data?.apply {
            dataInfo?.forEach {
                it.unit = if (TextUtil.isEmpty(it.unit)) "" else it.unit
            }
        }?.dataInfo?:null)

        getHomePageInfo().setDriverInfo(response.data?.driverInfo)

        getHomePageInfo().setQuickLinks(response.data?.quickLinks)

        // Registered is true only when driver info exists with regStatus 1; missing data or any
        // other status stores false.
        DriverInfoStorage.getInstance().setHasRegistered(response.data?.driverInfo?.takeIf {
            it.regStatus == 1
        }?.let { true }?:false)
    }

    override fun onFail(response: BaseNetResponse?) {
        val invalidHeaderInfo = NIndexMenuResponse.Data.DataInfoHeader().apply {
            regStatus = 1
            titleImgUrl = ""
        }
        getHomePageInfo().setDriverInfo(invalidHeaderInfo)
        // Unlike onResponseError, a failure also ends the request and marks the page loaded.
        getHomePageInfo().onRequestFinished()
        getHomePageInfo().setLoaded(true)
    }

    override fun onResponseError(response: NIndexMenuResponse?) {
        val invalidHeaderInfo = NIndexMenuResponse.Data.DataInfoHeader().apply {
            regStatus = 1
            titleImgUrl = ""
        }
        getHomePageInfo().setDriverInfo(invalidHeaderInfo)
    }

}
