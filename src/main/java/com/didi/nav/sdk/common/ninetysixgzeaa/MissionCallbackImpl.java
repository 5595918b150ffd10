/*
 * Receives the engine's mission show and hide events and applies them to the page. A show marks a
 * mission pending, shows its dialog and starts the default countdown. A hide clears the pending
 * state, the dialog and any countdown. Each event is then passed on to the host's mission listener
 * when one is set.
 */
package com.didi.nav.sdk.common.ninetysixgzeaa;

import com.didi.navi.outer.navigation.NaviMissionListener;

/**
 * The engine's missions: a shown mission is pending until handled or its countdown runs out; the
 * host's mission listener hears each one too.
 */
final class MissionCallbackImpl implements NaviMissionListener {
    private final NavigationContainer container;

    MissionCallbackImpl(NavigationContainer container) {
        this.container = container;
    }

    @Override
    public void onMissionShow(long errno) {
        // The mission is marked pending before the countdown starts, because
        // CountdownImpl.onFinish finishes a mission only while this flag is true.
        container.isPendingMission = true;
        container.showMissionDialog(errno);
        container.startCountdown(NavigationContainer.DEFAULT_COUNTDOWN_MS);
        if (container.missionListener != null) {
            container.missionListener.onMissionShow(errno);
        }
    }

    @Override
    public void onMissionHide() {
        container.isPendingMission = false;
        container.clearMissionDialog();
        // The countdown is cancelled and dropped, so countDownTimer keeps meaning that a countdown
        // is running. A hide that arrives after the countdown ended finds it already null.
        if (container.countDownTimer != null) {
            container.countDownTimer.cancel();
            container.countDownTimer = null;
        }
        if (container.missionListener != null) {
            container.missionListener.onMissionHide();
        }
    }
}
