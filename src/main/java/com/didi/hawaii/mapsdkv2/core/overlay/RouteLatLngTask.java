/*
 * Carries one route vertex update: it captures an index and a point, and when run hands both to
 * the owning overlay's map engine under the overlay's native id.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.map.outer.model.LatLng;
import com.didi.hawaii.mapsdkv2.view.MainViewEvent;

class RouteLatLngTask extends MainViewEvent {
    final int index;
    final RouteOverlay outer;
    final LatLng point;

    RouteLatLngTask(RouteOverlay routeOverlay, int i, LatLng latLng) {
        this.outer = routeOverlay;
        this.index = i;
        this.point = latLng;
    }

    public void run() {
        // The full point list is read from the overlay when run executes, not when the task is
        // built.
        this.outer.mapEngine.setRoutePoint(this.outer.nativeId, this.index, this.point, this.outer.getPoints());
    }
}
