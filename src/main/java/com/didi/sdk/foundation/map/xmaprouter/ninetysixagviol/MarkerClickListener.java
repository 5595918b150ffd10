/*
 * Turns a map marker click into an info click that carries the title and dispatch id from the
 * factory's builder.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixagviol;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.Marker;

class MarkerClickListener implements DidiMap.OnMarkerClickListener {
    final RecommendMarkerFactory factory;

    MarkerClickListener(RecommendMarkerFactory factory) {
        this.factory = factory;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The builder is the one that created this marker, so the title and dispatch id belong to
        // this marker.
        if (factory.builder.infoClickListener != null) {
            factory.builder.infoClickListener.onInfoClick(marker, factory.builder.title, factory.builder.dispatchId);
        }
        return false;
    }
}
