/*
 * Declares what the page hands the speed icon: the provider, the map view, the pixel room above
 * the bottom card, the route points and the end point. destroy releases them.
 */
package com.didi.nav.sdk.common.util;

import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;

import java.util.List;

/**
 * The speed icon over the navigation map: where it reads the route and car from, the map it sits
 * on, its room above the bottom card, and the route it follows to its end.
 */
public interface SpeedIconView {
    void setNaviProvider(NavigationAdapter provider);

    void setMapView(MapView mapView);

    void setBottomOffset(int bottomPx);

    /**
     * SpeedIconCallbackImpl copies the list, and a null argument there leaves the route empty.
     */
    void setRoutePoints(List<LatLng> points);

    void setEndPoint(LatLng endPoint);

    void destroy();
}
