/*
 * Forwards a tap on a fence marker to the select listener of the task's CommonFenceMarker, passing
 * along the fence this listener was created for.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixgwscu;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.Marker;

class MarkerClickListener implements DidiMap.OnMarkerClickListener {

    final CommonFenceMarker.Fence fence;
    final AddFenceTask task;

    MarkerClickListener(AddFenceTask task, CommonFenceMarker.Fence fence) {
        this.task = task;
        this.fence = fence;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The listener is read at click time, so one set later by ShowFencesTask is the one
        // called.
        if (task.marker.selectListener != null) {
            task.marker.selectListener.onSelect(fence);
        }
        return false;
    }

}
