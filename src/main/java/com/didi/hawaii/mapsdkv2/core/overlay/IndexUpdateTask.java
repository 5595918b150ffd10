/*
 * Holds one set of line indexes and, when run, hands them to the map engine for the owning route's
 * native line, reading nativeId at run time rather than when the task is created.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.view.MainViewEvent;

class IndexUpdateTask extends MainViewEvent {
    final RouteOverlay outer;

    final int index;
    final int startIndex;
    final int endIndex;

    IndexUpdateTask(RouteOverlay outer, int index, int startIndex, int endIndex) {
        this.outer = outer;
        this.index = index;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public void run() {
        // Called with the three values stored at construction, so later calls to setIndexes do not
        // change what an already-posted task sends.
        outer.mapEngine.setLineIndexes(outer.nativeId, index,
                startIndex, endIndex);
    }
}
