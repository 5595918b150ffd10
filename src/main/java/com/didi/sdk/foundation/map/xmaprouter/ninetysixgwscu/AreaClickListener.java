/*
 * Passes each marker click on to the click listener held in the MarkerFactory's builder, read at
 * click time and skipped when null, and always returns false to the map.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixgwscu;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.Marker;

class AreaClickListener implements DidiMap.OnMarkerClickListener {

    final MarkerFactory holder;

    AreaClickListener(MarkerFactory holder) {
        this.holder = holder;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (holder.builder.clickListener != null) {
            holder.builder.clickListener.onMarkerClick(marker);
        }
        return false;
    }
}
