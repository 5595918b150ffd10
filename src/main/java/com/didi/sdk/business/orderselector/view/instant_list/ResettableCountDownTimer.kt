/*
 * Converts seconds to milliseconds for TimerCount with a one-second interval, and reStart cancels
 * before starting again.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.tools.utils.TimerCount

class ResettableCountDownTimer(durationInSecond: Long, listener: CountDownListener?) : TimerCount(durationInSecond * 1000, 1000L, listener) {

    fun reStart() {
        cancel()
        start()
    }

}
