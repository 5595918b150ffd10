/*
 * A MainViewEvent whose run clears the route names of the overlay's nativeId; it carries no value
 * of its own.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.view.MainViewEvent;

class RouteNamesClearTask extends MainViewEvent {
    final RouteOverlay outer;

    RouteNamesClearTask(RouteOverlay outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.mapEngine.clearRouteNames(outer.nativeId);
    }
}
