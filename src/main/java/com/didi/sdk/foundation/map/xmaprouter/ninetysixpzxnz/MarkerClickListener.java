/*
 * A map click listener that forwards the tapped marker to the callback stored in the owning
 * AroundMarker's builder, reading that callback when each tap happens.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixpzxnz;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.Marker;

class MarkerClickListener implements DidiMap.OnMarkerClickListener {
    final AroundMarker owner;


    MarkerClickListener(AroundMarker owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (owner.options.listener != null) {
            owner.options.listener.onMarkerReady(marker);
        }
        return false;
    }
}
