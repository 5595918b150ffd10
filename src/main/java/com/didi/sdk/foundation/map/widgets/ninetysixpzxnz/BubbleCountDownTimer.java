/*
 * Per-tick driver for a NoStopBubbleShowStrategy. Each tick redraws the owner's bubble and
 * decrements the owner's countdown field. Once that field reaches zero, the tick cancels the
 * owner's timer and draws the finished bubble instead.
 */
package com.didi.sdk.foundation.map.widgets.ninetysixpzxnz;

import com.didi.sdk.tools.utils.CountDownTimer;

class BubbleCountDownTimer extends CountDownTimer {

    final NoStopBubbleShowStrategy owner;

    BubbleCountDownTimer(NoStopBubbleShowStrategy owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (owner.countdown <= 0) {
            owner.countDownTimer.cancel();
            owner.showFinish();
        } else {
            owner.updateCountdown(millisUntilFinished);
            owner.countdown--;
        }
    }

    @Override
    public void onFinish() {
        owner.showFinish();
    }
}
