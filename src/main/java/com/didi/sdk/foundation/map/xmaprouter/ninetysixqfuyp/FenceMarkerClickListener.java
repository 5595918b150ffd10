/*
 * Forwards a marker click to the click listener in its owner's options, but only while the owner
 * is not marked selected; it returns false every time.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixqfuyp;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.Marker;

class FenceMarkerClickListener implements DidiMap.OnMarkerClickListener {

    final FenceMarker owner;

    FenceMarkerClickListener(final FenceMarker owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!owner.options.selected)
            owner.options.clickListener.onMarkerClick(marker);
        return false;
    }
}
