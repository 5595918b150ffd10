/*
 * When run, sends a captured screen point's x and y to the RouteSearchManager's map engine through
 * handleScreenPoint, using the manager's native id.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import android.graphics.PointF;
import com.didi.hawaii.mapsdkv2.view.MainViewEvent;

class ScreenPointTask extends MainViewEvent {
    final RouteSearchManager outer;
    final PointF screenPoint;

    ScreenPointTask(RouteSearchManager routeSearchManager, PointF pointF) {
        this.outer = routeSearchManager;
        this.screenPoint = pointF;
    }

    public void run() {
        // Only the PointF reference is stored, so any change to that object before run executes is
        // what gets sent.
        this.outer.mapEngine.handleScreenPoint(this.outer.nativeId, this.screenPoint.x, this.screenPoint.y);
    }
}
