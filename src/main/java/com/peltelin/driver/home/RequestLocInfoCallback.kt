/*
 * Handles the location-info response for a HomeRepository.RequestHandler. A success stores
 * response.data in homePageInfo.locInfo. Success, error and failure each post a sticky
 * HomeLocationRefreshButton.Event(false).
 */
package com.peltelin.driver.home

import com.didi.sdk.foundation.net.BaseNetResponse
import com.peltelin.driver.home.component.mainview.widgets.header.HomeLocationRefreshButton
import com.peltelin.driver.home.model.HomeLocNetResponse
import org.greenrobot.eventbus.EventBus

internal class RequestLocInfoCallback(private val repository: HomeRepository.RequestHandler, success: () -> Int, fail: () -> Boolean) : HomeRepository.InnerCallback<HomeLocNetResponse>(success, fail) {

    override fun onResponseError(response: HomeLocNetResponse?) {
        // Because the post is sticky, a subscriber that registers later still gets this latest
        // event.
        EventBus.getDefault().postSticky(HomeLocationRefreshButton.Event(false))
    }

    override fun onResponseSuccess(response: HomeLocNetResponse) {
        // locInfo is set before the event is posted.
        repository.homePageInfo.locInfo = response.data
        EventBus.getDefault().postSticky(HomeLocationRefreshButton.Event(false))
    }

    /**
     * A network failure posts the same event as a success or an error.
     */
    override fun onFail(response: BaseNetResponse?) {
        EventBus.getDefault().postSticky(HomeLocationRefreshButton.Event(false))
    }
}
