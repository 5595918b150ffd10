/*
 * Reports a tap on one entry's marker to the manager's listener, passing that entry. Taps on a
 * marker at the selected entry's position are ignored, and because the check compares positions,
 * this covers any marker sharing that position.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixpzxnz;

import com.didi.map.outer.model.Marker;

class EntryMarkerCallback implements AroundMarker.MarkerCallback {
    final AroundMarkerManager owner;
    final AroundMarkerManager.Entry entry;

    EntryMarkerCallback(AroundMarkerManager owner, AroundMarkerManager.Entry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onMarkerReady(Marker marker) {
        if (marker != null && owner.selectedEntry != null && owner.selectedEntry.marker != null &&
                marker.getPosition().equals(owner.selectedEntry.marker.getPosition())) {
            // 当用户点击已选中的气泡时不再回调onEntrySelected接口
            return;
        }

        if (owner.listener != null) {
            owner.listener.onEntrySelected(entry);
        }
    }
}
