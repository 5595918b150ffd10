/*
 * A MainViewEvent whose run hands the captured dashed flag to the engine, for the nativeId the
 * overlay holds at run time.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.view.MainViewEvent;

class DashedUpdateTask extends MainViewEvent {
    final RouteOverlay outer;
    final boolean dashed;

    DashedUpdateTask(RouteOverlay outer, boolean dashed) {
        this.outer = outer;
        this.dashed = dashed;
    }

    @Override
    public void run() {
        outer.mapEngine.setLineDashed(outer.nativeId, dashed);
    }
}
