/*
 * A MainViewEvent whose run passes one point and its index to the map engine for the overlay's
 * native route. It reads mapEngine and nativeId when run, not when built.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.map.outer.model.LatLng;
import com.didi.hawaii.mapsdkv2.view.MainViewEvent;

class AnchoredRouteLatLngTask extends MainViewEvent {
    final RouteOverlay outer;
    final int index;
    final LatLng point;

    AnchoredRouteLatLngTask(RouteOverlay outer, int index, LatLng point) {
        this.outer = outer;
        this.index = index;
        this.point = point;
    }

    @Override
    public void run() {
        outer.mapEngine.setAnchoredRoutePoint(outer.nativeId, index, point);
    }
}
