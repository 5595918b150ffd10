/*
 * Marker load listener that forwards the drawn marker to the callback in its view's params. It
 * does nothing when that callback is null.
 */
package com.didi.sdk.foundation.map.xmaprouter.marker;

import com.didi.map.outer.model.Marker;

/**
 * Hands a marker, once the map has drawn it, to the callback of the params its view was built
 * from.
 */
class MarkerLoadedListener implements Marker.OnLoadedListener {
    final MarkerView view;

    MarkerLoadedListener(MarkerView view) {
        this.view = view;
    }

    @Override
    public void onLoaded(Marker marker) {
        if (view.params.callback != null) {
            view.params.callback.onMarkerAdded(marker);
        }
    }
}
