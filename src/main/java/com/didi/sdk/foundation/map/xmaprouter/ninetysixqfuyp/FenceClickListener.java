/*
 * Turns a map marker click into a fence selection: each click passes the fence captured at
 * construction to the optional SelectListener and returns false.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixqfuyp;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.Marker;

class FenceClickListener implements DidiMap.OnMarkerClickListener {

    final FenceMarkerManager manager;

    final FenceMarkerManager.SelectListener listener;

    final FenceMarkerManager.Fence fence;

    FenceClickListener(final FenceMarkerManager manager, final FenceMarkerManager.SelectListener listener,
                       final FenceMarkerManager.Fence fence) {
        this.manager = manager;
        this.listener = listener;
        this.fence = fence;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A null listener makes the click do nothing except return false.
        if (this.listener != null) this.listener.onFenceSelected(fence);
        return false;
    }
}
