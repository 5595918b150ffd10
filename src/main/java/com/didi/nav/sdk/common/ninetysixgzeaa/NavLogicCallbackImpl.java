/*
 * Receives the engine's navigation events and wrong-road reports. Each one is stamped with the
 * current time on the page, handled by the page, and then passed on to the host's event listener
 * when one is set.
 */
package com.didi.nav.sdk.common.ninetysixgzeaa;

import com.didi.navi.outer.navigation.NaviEventListener;

/**
 * The engine's navigation events and wrong-road reports, handled by the page and handed on to the
 * host's listener.
 */
final class NavLogicCallbackImpl implements NaviEventListener {
    private final NavigationContainer container;

    NavLogicCallbackImpl(NavigationContainer container) {
        this.container = container;
    }

    @Override
    public void onNaviEvent(String event) {
        // The time is recorded before handling, so it moves for every event, including those the
        // page ignores.
        container.lastEventTime = System.currentTimeMillis();
        container.onNavEvent(event);
        if (container.navListener != null) {
            container.navListener.onNaviEvent(event);
        }
    }

    @Override
    public void onRoadYaw(int confidence, boolean isMainRoad) {
        container.lastRoadEventTime = System.currentTimeMillis();
        // The page handles a wrong road only while isNeedEffect allows it; the host listener below
        // hears every report either way.
        if (container.isNeedEffect()) {
            container.handleRoadYaw(confidence, isMainRoad);
        }
        if (container.navListener != null) {
            container.navListener.onRoadYaw(confidence, isMainRoad);
        }
    }
}
