/*
 * Drives the wait-passenger bubble countdown, passing each tick to the controller, which holds the
 * tick count, its limit and the timer.
 */
package com.didi.sdk.foundation.map.widgets.bubble

import com.didi.sdk.tools.utils.CountDownTimer

class WaitPassengerTimer(val mController: WaitPassengerBubbleShowStrategy, millisInFuture: Long, countDownInterval: Long): CountDownTimer(millisInFuture, countDownInterval) {


    override fun onTick(millisUntilFinished: Long) {
        // Reaching max cancels early and finishes without updating.
        if(mController.count >= mController.max) {
            mController.timer?.cancel()
            mController.finishCountdown()
            return
        }
        mController.updateCountdown(millisUntilFinished)
        mController.count++
    }

    override fun onFinish() {
        mController.finishCountdown()
    }
}
