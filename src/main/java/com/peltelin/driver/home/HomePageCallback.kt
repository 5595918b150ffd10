/*
 * Wraps an optional home-page callback. When a request finishes, it clears
 * HomeRepository.currentRequest, passes the result on, then starts any pending request and marks
 * that request current.
 */
package com.peltelin.driver.home

import com.peltelin.driver.home.model.HomePageInfo

internal class HomePageCallback(private val callback: HomeRepository.Callback?) : HomeRepository.Callback {

    override fun onRequestFinish(homePageInfo: HomePageInfo) {
        // This is cleared before the wrapped callback runs, so no request is recorded as current
        // while the result is handled.
        HomeRepository.currentRequest = null
        callback?.onRequestFinish(homePageInfo)
        // Start the request that was queued while this one was running
        val request = HomeRepository.pendingRequest
        if (request != null) {
            // The queue is emptied before performRequest is called.
            HomeRepository.pendingRequest = null
            request.performRequest()
            HomeRepository.currentRequest = request
        }
    }
}
