/*
 * A MainViewEvent whose run hands the captured smooth flag to the engine, for the nativeId the
 * overlay holds at run time.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.view.MainViewEvent;

class SmoothUpdateTask extends MainViewEvent {
    final RouteOverlay outer;
    final boolean smooth;

    SmoothUpdateTask(RouteOverlay outer, boolean smooth) {
        this.outer = outer;
        this.smooth = smooth;
    }

    @Override
    public void run() {
        outer.mapEngine.setLineSmooth(outer.nativeId, smooth);
    }
}
