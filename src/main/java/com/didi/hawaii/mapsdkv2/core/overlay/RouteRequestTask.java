/*
 * Pushes a RouteSearchManager's whole route state to its map engine in one updateRoute call. The
 * captured RouteInfo supplies only the text, and every other value is read from the manager at the
 * moment run executes.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.core.RouteInfo;
import com.didi.hawaii.mapsdkv2.view.MainViewEvent;

class RouteRequestTask extends MainViewEvent {
    final RouteSearchManager outer;
    final RouteInfo routeInfo;

    RouteRequestTask(RouteSearchManager routeSearchManager, RouteInfo dsVar) {
        this.outer = routeSearchManager;
        this.routeInfo = dsVar;
    }

    public void run() {
        // Skip the update while a request is still pending
        if (this.outer.pendingRequestId <= 0) {
            // A null routeInfo sends an empty string as the text. The options argument is the
            // result of resolveOptions applied to the manager's options and its defaultOptions.
            this.outer.mapEngine.updateRoute(this.outer.nativeId, this.outer.position.getX(), this.outer.position.getY(), this.routeInfo != null ? this.routeInfo.getText() : "", this.outer.routeType, this.outer.styleId, this.outer.originalPoints, this.outer.points, this.outer.border, this.outer.borderWidth, this.outer.smooth, this.outer.lineColor, this.outer.width, this.outer.dashed, this.outer.anchored, this.outer.zIndex, this.outer.visible, this.outer.level, this.outer.clickable, RouteSearchManager.resolveOptions(this.outer.options, this.outer.defaultOptions), this.outer.alpha, this.outer.texture, this.outer.colors);
        }
    }
}
