/*
 * Forwards a recommend marker's click to the manager's click listener with the marker position and
 * dispatch id, then records the title for tracking.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixagviol;

import com.didi.map.outer.model.Marker;
import com.didi.sdk.foundation.map.MapTracker;

class InfoClickHandler implements RecommendMarkerFactory.InfoClickListener {
    final RecommendMarkerManager manager;

    InfoClickHandler(RecommendMarkerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInfoClick(Marker marker, String title, String dispatchId) {
        // The listener is read on each click, so one replaced later by updateMarkers is the one
        // called; destroy sets it to null.
        if (manager.clickListener != null) {
            manager.clickListener.onRecommendClick(marker.getPosition(), dispatchId);
        }
        MapTracker.trackRecommendClick(title);
    }
}
