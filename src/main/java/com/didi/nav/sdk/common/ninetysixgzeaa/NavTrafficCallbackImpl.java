/*
 * Receives a changed route from the engine and stores its points and status on the page. It hands
 * the points to the speed icon when one exists, then redraws the road-condition bar.
 */
package com.didi.nav.sdk.common.ninetysixgzeaa;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationCallbacks;

import java.util.List;

/**
 * A new route from the engine: the page keeps its points and status and redraws the road-condition
 * bar and the speed icon's route.
 */
final class NavTrafficCallbackImpl implements NavigationCallbacks.NavCallback {
    private final NavigationContainer container;

    NavTrafficCallbackImpl(NavigationContainer container) {
        this.container = container;
    }

    @Override
    public void onRouteChanged(List<LatLng> routePoints, int routeStatus) {
        // The caller's list is stored as a reference, not a copy.
        // SpeedIconCallbackImpl.setRoutePoints copies it into a list of its own.
        container.routePoints = routePoints;
        container.routeStatus = routeStatus;
        if (container.speedIcon != null) {
            container.speedIcon.setRoutePoints(routePoints);
        }
        // The redraw runs only after both the points and the status are stored.
        container.refreshRoadCondition();
    }
}
