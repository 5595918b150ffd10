/*
 * Hosts the hot-map screen by wiring a HotMapCard, a HotMapManager and the online-state service
 * around the inherited map. Setup in onActivityCreated runs in a fixed order: the map first, then
 * the card, then a posted anchor offset, then the manager (which is given the card), and finally
 * the online listener. Map callbacks either hide the card and redraw the map when no location is
 * given, or forward the location to the manager through reportStatus or startRoute. Info coming
 * back from the manager goes through HotMapInfoListener, which renders it and updates the card.
 * Card button actions go through PresenterCallback, which picks the dialog to show from the online
 * and login state.
 */
package com.didi.sdk.foundation.map.hotmap;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.outer.model.LatLng;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.foundation.map.MapTracker;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.foundation.map.hotmap.callback.HotMapStateListener;
import com.didi.sdk.foundation.map.hotmap.ninetysixgzeaa.HotMapManager;
import com.didi.sdk.foundation.map.hotmap.mode.XHotMapInfoResponse;
import com.didi.sdk.foundation.map.xmaprouter.MapContract;
import com.didi.sdk.foundation.map.xmaprouter.data.FenceRequest;
import com.didi.sdk.foundation.map.xmaprouter.data.MapRouteData;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends HotMapFragment implements
        OnlineStateServiceProvider.OnlineStateListener {
    private static final String LOG_TAG = "XHomeFragment --> ";
    private PresenterCallback presenterCallback;
    /**
     * Package-private so DestNameDialogClickListener can reach the card and reset its confirmed
     * flag.
     */
    HotMapCard hotMapCard;
    private HotMapManager hotMapManager;
    /**
     * Null until HotMapInfoListener receives info that has a dispatch centre; it is passed to
     * tracking on every nav-icon click, null or not.
     */
    private XHotMapInfoResponse.XHotMapInfo.DispCenter dispCenter;
    /**
     * Mirrors the traffic layer. It starts false and is flipped only by onRoadClick.
     */
    private boolean trafficOn = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hotmap_fragment_layout_x, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The manager is built after the card because it takes the card in its constructor. The
        // online listener is registered last, so onOnline never runs against a null card.
        initMap();
        initHotMapCard();
        postAnchorOffset();
        initHotMapManager();
        registerOnlineListener();
    }

    private void initHotMapManager() {
        hotMapManager = new HotMapManager(getActivity(), hotMapCard);
        hotMapManager.setInfoListener(new HotMapInfoListener());
    }

    public void registerOnlineListener() {
        OnlineStateService.getInstance().addListener(this);
    }

    public void postAnchorOffset() {
        // View.post queues the runnable on the UI thread instead of running it now, so the offset
        // is applied after the current creation pass.
        mapView.post(new AnchorOffsetRunnable(this));
    }

    private void initHotMapCard() {
        // The field is still null here, so getHotMapCard returns a new card, and it is stored here
        // for every later call.
        hotMapCard = getHotMapCard();
        presenterCallback = new PresenterCallback();
        // The action listener is bound before onViewCreated, so the card has a target for clicks
        // as soon as its views exist.
        hotMapCard.bindListener(presenterCallback);
        hotMapCard.onViewCreated(rootView);
    }

    @Override
    public void onOnline(boolean online, Bundle msg) {
        hotMapCard.refreshOnlineStatus();
        // A confirmation made while offline is acted on once the driver goes online. The flag is
        // cleared first, so the dialog reopens only once per confirmation.
        if (hotMapCard.confirmed) {
            hotMapCard.confirmed = false;
            hotMapCard.showDialog();
        }
    }

    @Override
    public void onOffline(boolean online, Bundle msg) {
        hotMapCard.refreshOnlineStatus();
    }


    @Override
    public void onRouteSelected(MapRouteData mapRouteData, MapContract.Callback routeCallback) {
        super.onRouteSelected(mapRouteData, routeCallback);
        // The route starts only when both the manager and the route data exist. The callback is
        // kept so HotMapInfoListener can answer it when the manager returns info.
        if (hotMapManager != null && mapRouteData != null) {
            hotMapManager.startRoute(getActivity(), mapRouteData.origin,
                    mapRouteData.destination,
                    mapRouteData.routeType,
                    mapRouteData.tag);
            this.routeCallback = routeCallback;
        }
    }

    @Override
    public void onMarkerClicked(String name, String text, LatLng latlng, int type, String tag) {
        super.onMarkerClicked(name, text, latlng, type, tag);
        // A null position means there is no selection, so the card is hidden and the map redrawn.
        // A real position is only logged.
        if (latlng == null) {
            hotMapCard.setContainerVisibility(View.GONE);
            refreshMap();
        } else {
            Log.i(LOG_TAG, "onClickPoi: latitude" + latlng.latitude);
            Log.i(LOG_TAG, "onClickPoi: latitude" + latlng.longitude);
        }
    }

    @Override
    public void onMapStatusChanged(LatLng latLng, int type) {
        super.onMapStatusChanged(latLng, type);
        // Same rule as marker clicks: no position hides the card and redraws the map.
        if (latLng == null) {
            hotMapCard.setContainerVisibility(View.GONE);
            refreshMap();
        } else {
            Log.i(LOG_TAG, "onSugPoi: latitude" + latLng.latitude);
            Log.i(LOG_TAG, "onSugPoi: latitude" + latLng.longitude);
        }
    }

    @Override
    public void onOrderCreated(String orderId, String separate, LatLng latlng, String lid, String city, int addrType, String tag) {
        super.onOrderCreated(orderId, separate, latlng, lid, city, addrType, tag);
        // With a position, the order is reported to the manager, and the last argument is passed
        // as an empty string.
        if (latlng == null) {
            hotMapCard.setContainerVisibility(View.GONE);
            refreshMap();
        } else {
            if (hotMapManager != null) {
                hotMapManager.reportStatus(getActivity(), latlng.latitude, latlng.longitude, addrType, lid, city, tag, orderId, separate, "");
            }
        }
    }



    @Override
    public void onDataLoaded(FenceRequest.FenceLabel label, FenceRequest.FenceItem item) {
        super.onDataLoaded(label, item);
        if (hotMapManager != null) {
            // A label takes precedence over an item. Its title and subtitle fill the name and
            // separate slots, and the type is 0.
            if (label != null) {
                String name = label.title;
                String subtitle = label.subtitle;
                hotMapManager.reportStatus(getActivity(), label.latLng.latitude, label.latLng.longitude, 0, "", "", name, "", subtitle, "");
            } else if (item != null) {
                int type = item.type;
                // The item payload is wrapped in a one-element list and serialised by Gson as a
                // JSON array; for example, payload abc becomes ["abc"].
                List<String> ids = new ArrayList<>();
                ids.add(item.payload);
                Gson localGson = new Gson();
                String payload = localGson.toJson(ids);
                hotMapManager.reportStatus(getActivity(), item.latLng.latitude, item.latLng.longitude, type,
                        item.name, "", "", "", "", payload);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The card is created in onActivityCreated, so each lifecycle forward checks for null
        // first.
        if (hotMapCard != null) {
            hotMapCard.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hotMapCard != null) {
            hotMapCard.onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (hotMapCard != null) {
            // onStart maps to the card's onShow, and onDestroy maps to onHide.
            hotMapCard.onShow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hotMapCard != null) {
            hotMapCard.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hotMapCard != null) {
            hotMapCard.onHide();
        }
        // Removes the listener registered in onActivityCreated, so the service stops calling this
        // fragment after it is destroyed.
        OnlineStateService.getInstance().removeListener(this);
    }

    public HotMapCard getHotMapCard() {
        // A fresh card is not stored here. The caller must assign it, as initHotMapCard does, or
        // each call yields a new card.
        if (hotMapCard == null)
            return new HotMapCard(getActivity());
        else return hotMapCard;
    }

    public void showHotMapDialog() {
        // Resources and the dialog both need a context, so nothing is shown while the fragment is
        // detached.
        if (getContext() == null) {
            return;
        }
        DialogService.getInstance().showDialog(getActivity(), buildHotMapDialog(getContext()), new HotMapDialogListener2(this));
        MapTracker.trackDialogShow(getContext().getResources().getString(R.string.hot_map_dialog_content));
    }

    public void showDestNameDialog() {
        if (getContext() == null) {
            return;
        }
        DialogService.getInstance().showDialog(getActivity(), buildDestNameDialog(getContext()),
                new DestNameDialogClickListener(this));
    }


    /**
     * Two buttons are added: the refuse button first (style 2, not highlighted), then the
     * highlighted accept button. HotMapDialogListener is attached inside the dialog info itself.
     */
    public DialogServiceProvider.DialogInfo buildHotMapDialog(Context mContext) {
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                .setType(1)
                .setContent(mContext.getResources().getString(R.string.hot_map_dialog_content))
                .setStyle(1)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setStyle(2)
                        .setHighlight(false)
                        .setText(mContext.getResources().getString(R.string.hot_map_dialog_content_on_refuse))
                        .build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setStyle(1)
                        .setHighlight(true)
                        .setText(mContext.getResources().getString(R.string.hot_map_dialog_content_on_access))
                        .build())
                .setListener(new HotMapDialogListener(this, mContext))
                .build();
        return info;
    }

    /**
     * A single highlighted button with no listener in the info. Its taps go to the
     * DestNameDialogClickListener passed in showDestNameDialog.
     */
    public DialogServiceProvider.DialogInfo buildDestNameDialog(Context mContext) {
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                .setType(1)
                .setContent(mContext.getResources().getString(R.string.hot_map_dest_name_dialog_content))
                .setStyle(1)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setStyle(1)
                        .setHighlight(true)
                        .setText(mContext.getResources().getString(R.string.hot_map_dest_name_dialog_on_access))
                        .build())
                .build();
        return info;
    }

    /**
     * Receives button actions from the card and turns them into map, dialog and tracking calls.
     */
    private class PresenterCallback implements HotMapCard.HotMapActionListener {

        public PresenterCallback() {
        }

        @Override
        public void onRoadClick() {
            // toggles the traffic layer
            if (trafficOn) {
                map.setTrafficEnabled(false);
                trafficOn = false;
            } else {
                map.setTrafficEnabled(true);
                trafficOn = true;
            }
            // The icon is updated after the flag flips, so it reflects the new traffic state.
            if (hotMapCard != null) {
                hotMapCard.updateRoadIcon(trafficOn);
            }
            MapTracker.trackTrafficToggle();
        }

        @Override
        public void onZoomBackClick() {
            setRouteMode(true);
        }

        @Override
        public void onRefreshClick() {
            presenter.refresh();
            MapTracker.trackRefreshClick();
        }

        @Override
        public void onNavIconClick() {
            // When online, the hot-map dialog is shown. When offline with a stored phone number,
            // the destination-name dialog is shown. Otherwise the card's own dialog opens with
            // confirmed cleared. Tracking runs in all three cases.
            if (OnlineStateService.getInstance().isOnline()) {
                showHotMapDialog();
            } else if (!TextUtil.isEmpty(LoginService.getInstance().getPhone())) {
                showDestNameDialog();
            } else {
                hotMapCard.confirmed = false;
                hotMapCard.showDialog();
            }
            MapTracker.trackDispCenter(dispCenter);
        }

        @Override
        public void onBackClick() {
            // Finishes and tracks only while attached; once detached, the click does nothing.
            if (getActivity() != null) {
                getActivity().finish();
                MapTracker.trackBackClick();}
        }
    }

    private class HotMapInfoListener implements HotMapManager.InfoListener {
        /**
         * Created lazily on the first info that arrives with a context, then reused for later
         * renders.
         */
        private MapInfoRenderer renderer;

        @Override
        public void onInfo(String expectId,
                           XHotMapInfoResponse.XHotMapInfo info) {
            // Info is handled only after a route callback exists. The callback's onError receives
            // expectId before any rendering, even when info is null.
            if (routeCallback != null) {
                routeCallback.onError(expectId);
                if (info != null) {
                    try {
                        if (getContext() != null) {
                            if (renderer == null) {
                                renderer = new MapInfoRenderer(presenter, getContext());
                            }
                            renderer.render(info);
                            // The card's dialog target and bound info are refreshed only when the
                            // response carries a dispatch centre. Its coordinates and name become
                            // the map point.
                            if (info.dispCenter != null && hotMapCard != null) {
                                dispCenter = info.dispCenter;
                                hotMapCard.setDialogInfo(new MapServiceProvider.MapPoint(dispCenter.lat,
                                        dispCenter.lng, dispCenter.name, 4, null));
                                hotMapCard.bindHotMapInfo(info);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from rendering or card updates is logged here and not
                        // rethrown to the manager.
                        ApiLogger.getInstance().e(LOG_TAG, "onHotMapDataPreDealOk: " + e);
                    }
                }
            }
        }

        @Override
        public void onFailure(String expected) {
            if (hotMapCard != null) {
                // Any failure reported by the manager shows the card's navigation error state.
                hotMapCard.showNavCardError();
            }
        }
    }

    private class HotMapStateHandler implements HotMapStateListener {

        @Override
        public void onHide() {
            hotMapCard.onStateChanged(View.GONE, null);
        }

        @Override
        public void onShow() {
            navigateTo(getActivity(), LocationService.getInstance().getCityName(), null, 10);
        }

        @Override
        public void onVisibilityChanged(boolean enabled) {
            setMapEnabled(enabled);
            refreshMarkers();
        }

        @Override
        public void onReset() {
            refreshMarkers();
        }
    }

}
