/*
 * Holds the page's disable info and clears it when a closed period runs out. setupWith reads the
 * info from the fragment arguments and publishes it. For a closed status, it also starts a
 * countdown to the header time. When that countdown ends, DisallowTimeCountListener sets the info
 * to null, which the fragment's observer treats as the signal to finish. The timer is cancelled
 * when the view model is cleared.
 */
package com.didi.sdk.business.orderselector.view.timefence

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.orderselector.constants.OpenStatus
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.business.orderselector.util.TimeUtil
import com.didi.sdk.business.orderselector.view.instant_list.ResettableCountDownTimer
import com.didi.sdk.tools.utils.TimerCount

internal class TimeFenceInterceptViewModel : ViewModel() {

    private var disallowTimer: TimerCount? = null
    /**
     * Internal so DisallowTimeCountListener can write to it; other readers use pageInfo.
     */
    internal val mutablePageInfo = MutableLiveData<OrderSelectorDisableInfo?>()

    val pageInfo: LiveData<OrderSelectorDisableInfo?> = mutablePageInfo
    private val disallowTimeCountListener = DisallowTimeCountListener(this)

    fun setupWith(page: TimeFenceInterceptFragment) {
        val openStatusInfo = page.arguments?.getParcelable<OrderSelectorDisableInfo>("disallowInfo")
        if (openStatusInfo != null) {
            mutablePageInfo.value = openStatusInfo
            if (openStatusInfo.status == OpenStatus.CLOSED.value) {
                // Example: a header time of 1000 with a current time of 940 gives 60 left. A
                // missing or non-positive header time gives 0.
                val time = openStatusInfo.headerInfo?.time?.takeIf { it > 0 }?.let { targetTime ->
                    targetTime - TimeUtil.currentTime()
                } ?: 0
                // A target time already reached gives zero or less, so no countdown starts and the
                // info stays published.
                if (time > 0) {
                    startDisallowCountDown(time)
                }
            }
        }
    }

    override fun onCleared() {
        stopDisallowCountDown()
        super.onCleared()
    }

    private fun startDisallowCountDown(timeLeftInSeconds: Long) {
        // Cancels any earlier timer, so calling setupWith twice does not leave two countdowns both
        // clearing the info.
        stopDisallowCountDown()
        disallowTimer = ResettableCountDownTimer(timeLeftInSeconds, disallowTimeCountListener)
        disallowTimer!!.start()
    }

    private fun stopDisallowCountDown() {
        disallowTimer?.let { it.cancel() }
    }
}
