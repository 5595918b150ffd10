/*
 * A MainViewEvent whose run hands the captured version to the engine, for the nativeId the overlay
 * holds at run time.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.view.MainViewEvent;

class VersionUpdateTask extends MainViewEvent {
    final RouteOverlay outer;
    final long version;

    VersionUpdateTask(RouteOverlay outer, long version) {
        this.outer = outer;
        this.version = version;
    }

    @Override
    public void run() {
        outer.mapEngine.setRouteVersion(outer.nativeId, version);
    }
}
