/*
 * Receives updated traffic for the route, stores the result on the page and then redraws the
 * road-condition bar.
 */
package com.didi.nav.sdk.common.ninetysixgzeaa;

import com.didi.navi.outer.navigation.NavigationCallbacks;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

/**
 * New traffic on the route: the page keeps it and redraws the road-condition bar.
 */
final class TrafficCallbackImpl implements NavigationCallbacks.TrafficCallback {
    private final NavigationContainer container;

    TrafficCallbackImpl(NavigationContainer container) {
        this.container = container;
    }

    @Override
    public void onTrafficUpdated(NavigationTrafficResult result) {
        // The result is stored as given, null included, before the bar is redrawn.
        container.trafficResult = result;
        container.refreshRoadCondition();
    }
}
