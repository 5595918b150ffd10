/*
 * Extends this package's count-down timer, passing the total and the tick interval, both in
 * milliseconds, straight to the parent constructor.
 */
package com.didi.sdk.tools.utils;

/**
 * A CountDownTimer with an onProgress hook that subclasses may override; the timer itself reports
 * only onTick and onFinish.
 */
public abstract class BaseCountDownTimer extends CountDownTimer {

    public BaseCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void onProgress(long untilTime) {
    }
}
