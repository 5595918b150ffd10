/*
 * Adapts BaseCountDownTimer callbacks to its CountdownTimer owner. Each tick or progress callback
 * stores the time left in the owner's package-private remainingMillis and reports it to the
 * owner's listener. Because of this, a paused-then-resumed owner restarts from the last value
 * reported.
 */
package com.peltelin.driver.order_serving.modifydestination.timer;

import com.didi.sdk.tools.utils.BaseCountDownTimer;

class CountdownTick extends BaseCountDownTimer {

    final CountdownTimer owner;

    CountdownTick(CountdownTimer owner, long countdownInMillis, long interval) {
        super(countdownInMillis, interval);
        this.owner = owner;
    }

    @Override
    public void onTick(long untilTime) {
        // Stored before the listener runs, so a listener that pauses the timer leaves the correct
        // time for a later resume.
        owner.remainingMillis = untilTime;
        owner.tickListener.onTick(owner.remainingMillis);
    }

    @Override
    public void onProgress(long untilTime) {
        // Same handling as onTick, so both kinds of callback report the same way.
        owner.remainingMillis = untilTime;
        owner.tickListener.onTick(owner.remainingMillis);
    }

    @Override
    public void onFinish() {
        // A live timer reports zero at its natural finish; a disposed owner hears nothing more.
        if (!owner.dirty) {
            owner.remainingMillis = 0;
            owner.tickListener.onTick(owner.remainingMillis);
        }
    }
}
