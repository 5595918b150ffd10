/*
 * Runs a pending mission's countdown on Android's CountDownTimer. Each tick passes the
 * milliseconds left to the page's updateTime.
 */
package com.didi.nav.sdk.common.ninetysixgzeaa;

import android.os.CountDownTimer;

/**
 * The countdown of a pending mission: each second updates the time shown, and when it runs out the
 * mission is taken as handled.
 */
final class CountdownImpl extends CountDownTimer {
    private final NavigationContainer container;

    CountdownImpl(NavigationContainer container, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.container = container;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        container.updateTime(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        // The reference is cleared first, so onMissionHide finds no running countdown. The mission
        // is finished only if no hide has arrived first.
        container.countDownTimer = null;
        if (container.isPendingMission) {
            container.finishPendingMission();
        }
    }
}
