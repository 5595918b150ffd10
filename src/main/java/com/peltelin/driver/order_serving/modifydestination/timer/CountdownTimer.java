/*
 * Counts down a fixed number of seconds in one-second steps and can be paused, resumed and
 * disposed. It keeps the time left in remainingMillis, which CountdownTick updates. On each start
 * it builds a new CountdownTick from that value. After dispose the timer is dirty: start throws,
 * pause does nothing, and a new instance is needed.
 */
package com.peltelin.driver.order_serving.modifydestination.timer;

import com.didi.sdk.tools.utils.BaseCountDownTimer;

public class CountdownTimer {

    private final long totalMillis;

    boolean dirty;
    long remainingMillis;
    TickListener tickListener;
    private BaseCountDownTimer timer;

    public interface TickListener {
        void onTick(long remainingMillis);
    }

    public CountdownTimer(int totalSeconds, TickListener listener) {
        // The multiply is done in long, so a large second count cannot overflow int; for example,
        // 30 seconds gives 30000 ms.
        totalMillis = totalSeconds * 1000L;
        tickListener = listener;
        remainingMillis = totalMillis;
    }

    public void start() {
        if (dirty) {
            throw new IllegalStateException("Current Timer is dirty. Pls create another one.");
        }
        // Any running tick is cancelled first, so two ticks never drive the same owner.
        if (timer != null) {
            timer.cancel();
        }
        // Starts from the time left rather than the total, so after a pause with 12000 ms left, a
        // resume counts 12000 ms more.
        timer = new CountdownTick(this, remainingMillis, 1000);
        timer.start();
    }

    public void pause() {
        if (!dirty) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    public void resume() {
        start();
    }

    /**
     * Setting dirty before cancelling makes CountdownTick.onFinish skip its final zero report to
     * the listener.
     */
    public void dispose() {
        dirty = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
