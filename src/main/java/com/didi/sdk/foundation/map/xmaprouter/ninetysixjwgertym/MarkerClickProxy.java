/*
 * Forwards map marker clicks to the click listener on the owner's manager, if one is set.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixjwgertym;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.Marker;

class MarkerClickProxy implements DidiMap.OnMarkerClickListener {

    final MarkerAdder owner;

    MarkerClickProxy(final MarkerAdder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMarkerClick(Marker clickMarker) {
        if (owner.manager.markerClickListener != null) {
            owner.manager.markerClickListener.onMarkerClick(clickMarker);
        }
        // Returns false in every case, so the click is not marked as consumed.
        return false;
    }
}
