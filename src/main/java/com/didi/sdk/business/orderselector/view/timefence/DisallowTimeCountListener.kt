/*
 * Ends the closed period: when the countdown finishes, it clears the page info, and
 * DisableInfoObserver turns that into closing the page.
 */
package com.didi.sdk.business.orderselector.view.timefence

import com.didi.sdk.business.orderselector.view.instant_list.CountDownListener

internal class DisallowTimeCountListener(private val viewModel: TimeFenceInterceptViewModel) : CountDownListener() {

    override fun onTick(timeLeft: Long) {
        // No per-tick update is needed.
    }

    override fun onFinish() {
        // LiveData.setValue must run on the main thread, so onFinish is expected to be called
        // there.
        viewModel.mutablePageInfo.value = null
    }
}
