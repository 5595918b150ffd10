/*
 * Ties one fence to its ShowFencesTask, so that clicking the fence's marker reports that fence to
 * the task's listener if it is set, and always returns false.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixgwscu;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.Marker;

class FenceMarkerClickListener implements DidiMap.OnMarkerClickListener {

    final CommonFenceMarker.Fence fence;
    final ShowFencesTask owner;

    FenceMarkerClickListener(ShowFencesTask owner, CommonFenceMarker.Fence fence) {
        this.owner = owner;
        this.fence = fence;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (owner.listener != null) {
            owner.listener.onSelect(fence);
        }
        return false;
    }
}
