/*
 * Contract between the map router's presenter and its page. It holds status codes for why the map
 * moved, listeners for map events and for loaded fence data, and a callback the page uses to end a
 * pending route request.
 */
package com.didi.sdk.foundation.map.xmaprouter;

import com.didi.map.outer.model.LatLng;
import com.didi.sdk.foundation.map.xmaprouter.data.MapRouteData;
import com.didi.sdk.foundation.map.xmaprouter.data.FenceRequest;

/**
 * What the map router's presenter tells its page.
 */
public interface MapContract {

    /** The map moved: to the user's location on refresh, or to a place picked. */
    int STATUS_REFRESH = 1;
    int STATUS_PLACE_PICKED = 2;

    /** How a picked route is drawn. */
    class RouteOption {
    }

    /** Told by the page when what it asked for a picked route has come back, found or not. */
    interface Callback {
        /**
         * When the page calls onError on the presenter's callback, the presenter's pending flag is
         * cleared, so route mode can ask again.
         */
        void onError(String message);
    }

    interface MapListener {
        void onMapStatusChanged(LatLng center, int type);

        void onRouteSelected(MapRouteData routeData, Callback callback);

        void onMarkerClicked(String driverId, String orderId, LatLng point, int type, String markerId);

        void onOrderCreated(String orderId, String fromName, LatLng fromPoint, String toName, String toId, int type,
                            String markerId);
    }

    interface DataListener {
        void onDataLoaded(FenceRequest.FenceLabel newLabel, FenceRequest.FenceItem newItem);
    }
}
