/*
 * Countdown timer that drives status polling: each tick asks the manager for one status poll,
 * numbering attempts from 1.
 */
package com.didi.payment.sign.sdk.sign;

import android.os.CountDownTimer;

import com.didi.payment.sign.sdk.open.SignOpenCallbacks;

class PollTimer extends CountDownTimer {
    final SignManager manager;
    /**
     * Type and subType carry the product id and brand passed in by SignManager.startPolling.
     */
    final int type;
    final int subType;
    final int maxAttempts;
    final SignOpenCallbacks.ResultListener callback;

    int tickCount = 0;

    PollTimer(SignManager manager, long millisInFuture, long countDownInterval, int type, int subType,
              int maxAttempts, SignOpenCallbacks.ResultListener callback) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
        this.type = type;
        this.subType = subType;
        this.maxAttempts = maxAttempts;
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Pre-increment makes the first attempt 1, so the status handler can compare the index
        // directly with maxAttempts.
        int index = ++tickCount;
        manager.pollOnce(type, subType, index, maxAttempts, callback);
    }

    @Override
    public void onFinish() {
        // do nothing, handle this logic at sign status api response
    }

}
