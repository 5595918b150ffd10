/*
 * Dialog countdown: each tick tells the fragment the whole seconds left and passed, and finishing
 * reports the full shown duration in seconds.
 */
package com.didi.sdk.business.view.dialog.ninetysixpzxnz

import com.didi.sdk.tools.utils.CountDownTimer

/**
 * 主弹窗倒计时
 */
class DismissCountDownTimer(
    internal val durationMs: Long,
    millisInFuture: Long, countDownInterval: Long,
    internal val fragment: AbsDialogFragment,
) :
    CountDownTimer(millisInFuture, countDownInterval) {
    val showDurationInSecond: Long = durationMs / 1000

    override fun onTick(millisUntilFinished: Long) {
        val leftSecond = millisUntilFinished / 1000
        // Example: with a durationMs of 5000 and 3200 ms left, 3 seconds are left and 2 have
        // passed. Under 1000 ms left rounds down to 0, so the timer cancels and finishes at once.
        if (leftSecond > 0) {
            val passedSecond = showDurationInSecond - leftSecond
            fragment.updateCountdown(leftSecond.toInt(), passedSecond.toInt())
        } else {
            cancel()
            onFinish()
        }
    }

    override fun onFinish() {
        fragment.onCountdownFinish(showDurationInSecond)
    }
}
