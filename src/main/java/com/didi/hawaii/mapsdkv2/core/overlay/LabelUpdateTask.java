/*
 * Holds one label text and its offsets and, when run, pushes them to the map engine for the owning
 * manager's native id, unless that manager is linked to a route.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.view.MainViewEvent;

class LabelUpdateTask extends MainViewEvent {
    final RouteSearchManager outer;

    final String text;
    final float offsetX;
    final float offsetY;

    LabelUpdateTask(RouteSearchManager outer, String text, float offsetX, float offsetY) {
        this.outer = outer;
        this.text = text;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void run() {
        // A positive linkedRouteId makes the task do nothing, so no label update is sent while the
        // manager is linked to a route.
        if (outer.linkedRouteId > 0L) return;
        outer.mapEngine.updateLabel(outer.nativeId,
                text, offsetX, offsetY);
    }
}
