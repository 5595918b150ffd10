/*
 * Keeps at most one dispatch-centre marker on the presenter's map. Each render first removes the
 * previous marker. It then adds a new one at the info's centre, but only when both a map and a
 * centre exist.
 */
package com.didi.sdk.foundation.map.hotmap;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.sdk.foundation.map.hotmap.mode.XHotMapInfoResponse;
import com.didi.sdk.foundation.map.xmaprouter.presenter.MapPresenter;

/**
 * Puts the dispatch centre of a heat map info on the presenter's map: one marker, moved with each
 * info; an info without a centre takes it away.
 */
class MapInfoRenderer {
    private final MapPresenter presenter;
    private Marker centerMarker;

    MapInfoRenderer(MapPresenter presenter, Context context) {
        this.presenter = presenter;
    }

    void render(XHotMapInfoResponse.XHotMapInfo info) {
        // The old marker is removed before the checks below, so a render that draws nothing still
        // clears it.
        if (centerMarker != null) {
            centerMarker.remove();
            centerMarker = null;
        }
        DidiMap map = presenter != null ? presenter.getMap() : null;
        XHotMapInfoResponse.XHotMapInfo.DispCenter center = info.dispCenter;
        if (map == null || center == null) {
            return;
        }
        centerMarker = map.addMarker(new MarkerOptions(new LatLng(center.lat, center.lng)));
    }
}
