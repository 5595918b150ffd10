/*
 * Holds a route id and a name array, and when run passes them to the overlay's map engine for its
 * native id, along with the overlay's original points.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.core.RouteName;
import com.didi.hawaii.mapsdkv2.view.MainViewEvent;

class RouteNamesTask extends MainViewEvent {
    final RouteOverlay outer;
    final RouteName[] names;
    final long routeId;

    RouteNamesTask(RouteOverlay routeOverlay, long j, RouteName[] routeNameArr) {
        this.outer = routeOverlay;
        this.routeId = j;
        this.names = routeNameArr;
    }

    public void run() {
        // originalPoints is read when run executes, so it reflects the overlay's state at that
        // moment.
        this.outer.mapEngine.setRouteNames(this.outer.nativeId, this.routeId, this.names, this.outer.originalPoints);
    }
}
