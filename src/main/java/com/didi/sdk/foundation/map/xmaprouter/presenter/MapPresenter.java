/*
 * Holds the map and the centre the page works around, and talks to the page through MapContract
 * listeners. The centre comes from the last known location on refresh, or from a picked place in
 * handleResult, and each change is reported with its status code. Route mode asks for a route to
 * that centre and is guarded by routePending. The host must pass the picker's result back to
 * handleResult.
 */
package com.didi.sdk.foundation.map.xmaprouter.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.NaviModel;
import com.didi.sdk.foundation.map.PoiSelector;
import com.didi.sdk.foundation.map.xmaprouter.MapContract;
import com.didi.sdk.foundation.map.xmaprouter.data.MapRouteData;

/**
 * The map router's presenter: whether the map takes gestures, where it is centred, and the
 * place picking its page starts.
 */
public class MapPresenter {
    /** The request code of the place picking; the host fragment hands its results back here. */
    public static final int REQUEST_CODE = 10;
    /** The route type of a drive from the driver to the place the map is centred on. */
    public static final int ROUTE_DRIVING = 0;

    private final DidiMap map;
    /** A route was handed to the page and its answer has not come back yet. */
    private boolean routePending;

    private MapContract.MapListener mapListener;
    private MapContract.DataListener dataListener;
    /**
     * Both flags start true and are only stored here for the page to read back.
     */
    private boolean mapEnabled = true;
    private boolean scrollEnabled = true;
    private LatLng center;

    public MapPresenter(DidiMap map) {
        this.map = map;
    }

    public DidiMap getMap() {
        return map;
    }

    public void setMapListener(MapContract.MapListener listener) {
        this.mapListener = listener;
    }

    public void setDataListener(MapContract.DataListener listener) {
        this.dataListener = listener;
    }

    public void setMapEnabled(boolean enabled) {
        this.mapEnabled = enabled;
    }

    public boolean isMapEnabled() {
        return mapEnabled;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public LatLng getCenter() {
        return center;
    }

    /** Centres the map on the user's last location and tells the page, which reloads its data. */
    public void refresh() {
        LocationServiceProvider.Location location = LocationService.getInstance().getLastLocation();
        // With no last location the previous centre is kept, so a refresh after a pick still
        // reports the picked place.
        if (location != null) {
            center = new LatLng(location.getLatitude(), location.getLongitude());
        }
        // Before any location or pick the centre is null and nothing is reported.
        if (mapListener != null && center != null) {
            mapListener.onMapStatusChanged(center, MapContract.STATUS_REFRESH);
        }
    }

    /**
     * Route mode on hands the page the route from the driver to the map's centre; while the page's
     * answer to it is pending, turning it on again asks nothing.
     */
    public void setRouteMode(boolean on) {
        if (!on) {
            routePending = false;
            return;
        }
        // A null centre or listener asks nothing and leaves the flag clear.
        if (routePending || mapListener == null || center == null) {
            return;
        }
        LocationServiceProvider.Location here = LocationService.getInstance().getLastLocation();
        // Without a last location the origin falls back to the centre, giving a route that starts
        // and ends at the same point.
        LatLng origin = here != null ? new LatLng(here.getLatitude(), here.getLongitude()) : center;
        // The flag is set before the listener is called, so a listener that reports an error at
        // once still leaves the flag cleared.
        routePending = true;
        mapListener.onRouteSelected(new MapRouteData(origin, center, ROUTE_DRIVING, null),
                new MapContract.Callback() {
                    @Override
                    public void onError(String message) {
                        // Only an error clears the flag; a found route leaves it set until route
                        // mode is switched off.
                        routePending = false;
                    }
                });
    }

    /** Opens place picking toward the named place; the pick comes back through handleResult. */
    public void navigateTo(Activity activity, String name, String id, int flag) {
        // Only a FragmentActivity can host the picker; any other activity opens nothing.
        if (activity instanceof FragmentActivity) {
            NaviModel.WayPoint from = center != null ? new NaviModel.WayPoint(center.latitude, center.longitude) : null;
            PoiSelector.start((FragmentActivity) activity, name, REQUEST_CODE, from, null, true, null);
        }
    }

    /** A place picked moves the map there. */
    public void handleResult(int resultCode, Intent data) {
        // A cancelled or empty result leaves the centre unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        MapServiceProvider.Poi poi = PoiSelector.parseResult(data);
        if (poi == null) {
            return;
        }
        // The picked place becomes the centre, so a later route ends there.
        center = new LatLng(poi.lat, poi.lng);
        if (mapListener != null) {
            mapListener.onMapStatusChanged(center, MapContract.STATUS_PLACE_PICKED);
        }
    }
}
