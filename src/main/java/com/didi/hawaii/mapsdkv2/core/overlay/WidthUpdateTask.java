/*
 * A MainViewEvent whose run hands the captured width to the engine, for the nativeId the overlay
 * holds at run time.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.view.MainViewEvent;

class WidthUpdateTask extends MainViewEvent {
    final RouteOverlay outer;
    final float width;

    WidthUpdateTask(RouteOverlay outer, float width) {
        this.outer = outer;
        this.width = width;
    }

    @Override
    public void run() {
        outer.mapEngine.setLineWidth(outer.nativeId, width);
    }
}
