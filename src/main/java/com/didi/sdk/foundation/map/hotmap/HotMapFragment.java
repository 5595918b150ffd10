/*
 * Hosts an XMaprouterView map in a fragment. initMap finds the map view in rootView, initialises
 * it, takes its presenter and map, and registers this fragment as both data and map listener of
 * the presenter. The lifecycle callbacks pass on to the map view, and the protected helpers pass
 * settings, refreshes, navigation and activity results to the presenter. Each of these does
 * nothing until initMap has set the view and presenter. The listener callbacks have empty bodies
 * here.
 */
package com.didi.sdk.foundation.map.hotmap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.foundation.map.xmaprouter.MapContract;
import com.didi.sdk.foundation.map.xmaprouter.XMaprouterView;
import com.didi.sdk.foundation.map.xmaprouter.data.MapRouteData;
import com.didi.sdk.foundation.map.xmaprouter.data.FenceRequest.FenceItem;
import com.didi.sdk.foundation.map.xmaprouter.data.FenceRequest.FenceLabel;
import com.didi.sdk.foundation.map.xmaprouter.presenter.MapPresenter;

public class HotMapFragment extends Fragment implements MapContract.MapListener, MapContract.DataListener {
    /**
     * Only activity results that carry this request code reach handleResult. Results with any
     * other code stop at the superclass.
     */
    protected static final int REQUEST_CODE = 10;

    protected XMaprouterView mapView;
    protected MapPresenter presenter;
    protected View rootView;
    protected MapContract.RouteOption routeOption;
    protected ImageView anchorView;
    protected DidiMap map;
    /** The presenter's callback of the route last picked, told once its info has come. */
    protected MapContract.Callback routeCallback;

    /**
     * rootView must already be set and must contain hotmap_map and hotmap_anchor. The presenter
     * and map are read only after init() has run on the view.
     */
    protected void initMap() {
        mapView = (XMaprouterView) rootView.findViewById(R.id.hotmap_map);
        mapView.init();
        presenter = mapView.getPresenter();
        map = mapView.getMap();
        // These two registrations send presenter data and map events back into this fragment's
        // callbacks below.
        presenter.setDataListener(this);
        presenter.setMapListener(this);
        anchorView = (ImageView) rootView.findViewById(R.id.hotmap_anchor);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mapView stays null until initMap runs, so lifecycle events that come earlier reach only
        // the superclass.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            handleResult(resultCode, data);
        }
    }

    protected void setMapEnabled(boolean flag) {
        if (presenter != null) {
            presenter.setMapEnabled(flag);
        }
    }

    protected void setScrollEnabled(boolean flag) {
        if (presenter != null) {
            presenter.setScrollEnabled(flag);
        }
    }

    protected void clearMap() {

    }

    protected void setRouteMode(boolean flag) {
        if (presenter != null) {
            presenter.setRouteMode(flag);
        }
    }

    /**
     * A marker refresh is done as a full map refresh through the presenter.
     */
    protected void refreshMarkers() {
        refreshMap();
    }

    protected void refreshMap() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * The arguments pass through unchanged; the call is dropped silently when there is no
     * presenter yet.
     */
    protected void navigateTo(Activity activity, String name, String id, int flag) {
        if (presenter != null) {
            presenter.navigateTo(activity, name, id, flag);
        }
    }

    /**
     * onActivityResult calls this only for REQUEST_CODE, passing the result code and intent on as
     * received.
     */
    protected void handleResult(int resultCode, Intent data) {
        if (presenter != null) {
            presenter.handleResult(resultCode, data);
        }
    }

    @Override
    public void onMapStatusChanged(LatLng center, int type) {

    }

    @Override
    public void onRouteSelected(MapRouteData routeData, MapContract.Callback routeCallback) {

    }

    @Override
    public void onDataLoaded(FenceLabel newLabel, FenceItem newItem) {

    }

    @Override
    public void onMarkerClicked(String driverId, String orderId, LatLng point, int type, String markerId) {

    }

    @Override
    public void onOrderCreated(String orderId, String fromName, LatLng fromPoint, String toName, String toId, int type, String markerId) {

    }
}
