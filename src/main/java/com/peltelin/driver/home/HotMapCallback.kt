/*
 * Handles the hot-map response for a HomeRepository.RequestHandler. On success it overwrites
 * homePageInfo.hotMapInfo on the handler, and on an error or a failure it leaves that value
 * untouched.
 */
package com.peltelin.driver.home

import com.didi.sdk.foundation.net.BaseNetResponse
import com.peltelin.driver.home.model.HomePopInfo

internal class HotMapCallback(private val repository: HomeRepository.RequestHandler, success: () -> Int, fail: () -> Boolean) : HomeRepository.InnerCallback<HomePopInfo>(success, fail) {

    /**
     * Nothing happens here, so earlier hot map info stays in place.
     */
    override fun onResponseError(response: HomePopInfo?) {
    }

    override fun onResponseSuccess(response: HomePopInfo) {
        // Only hot map info of type 1 is kept; anything else clears it
        val data = response.hotMapInfo?.takeIf { it.type == 1 }
        // The value is assigned even when it is null, which drops data stored before.
        repository.homePageInfo.hotMapInfo = data
    }

    override fun onFail(response: BaseNetResponse?) {
    }
}
