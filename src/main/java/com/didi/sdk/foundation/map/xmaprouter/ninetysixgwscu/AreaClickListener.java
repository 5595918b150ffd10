package com.didi.sdk.foundation.map.xmaprouter.ninetysixgwscu;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.Marker;

class AreaClickListener implements DidiMap.OnMarkerClickListener {

    final FenceArea holder;

    AreaClickListener(FenceArea holder) {
        this.holder = holder;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Taps arriving after the host is destroyed are dropped rather than forwarded.
        if (!holder.host.destroyed) {
            if (holder.host.markerClickListener != null) {
                holder.host.markerClickListener.onMarkerClick(marker);
            }
        }
        // Returns false whether or not the tap was forwarded, so default marker handling is never
        // suppressed.
        return false;
    }
}
