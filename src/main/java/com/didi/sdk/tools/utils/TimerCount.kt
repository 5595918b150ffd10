/*
 * Forwards each tick's remaining milliseconds and the final finish to an optional listener. With a
 * null listener the timer counts down silently.
 */
package com.didi.sdk.tools.utils

import android.os.CountDownTimer
import com.didi.sdk.business.orderselector.view.instant_list.CountDownListener

/** A countdown that hands its ticks and its end to a listener. */
open class TimerCount(millisInFuture: Long, countDownInterval: Long, private val listener: CountDownListener?) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        listener?.onTick(millisUntilFinished)
    }

    override fun onFinish() {
        listener?.onFinish()
    }
}
