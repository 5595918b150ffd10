/*
 * Subclasses the platform count-down timer under this package's name and passes both durations, in
 * milliseconds, through unchanged.
 */
package com.didi.sdk.tools.utils;

/**
 * Counts down on the main thread: onTick every interval, onFinish at the end; cancel() stops it.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
