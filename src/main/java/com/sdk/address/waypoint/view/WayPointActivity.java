/*
 * Runs the way-point editing page and serves as the AddressView of a SuggestPresenter, so
 * presenter output is sent to the bottom address list container. Header actions reach the page
 * through a WayPointHostCallbackImpl. A chosen POI comes back through
 * WayPointContainerAddressListener, which fills the focused header row and moves focus to the next
 * empty row. While a city is being changed, a CityFragment takes the place of the suggestion list.
 * Done stores the filled pairs as the result before finishing, while closePage only hides the
 * keyboard and finishes.
 */
package com.sdk.address.waypoint.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sdk.address.R;
import com.sdk.address.address.recommend.SuggestPresenter;
import com.sdk.address.address.view.AddressView;
import com.sdk.address.city.view.CityFragment;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.util.LocationUtil;
import com.sdk.address.waypoint.WayPointHostCallback;
import com.sdk.address.waypoint.WayPointTrackParam;
import com.sdk.address.waypoint.widget.WayPointBottomAddressListContainer;
import com.sdk.address.waypoint.widget.WayPointBottomPoiAddFinishView;
import com.sdk.address.waypoint.widget.WayPointCityAndAddressContainer;
import com.sdk.address.waypoint.widget.WayPointHeaderView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

/**
 * The way-point page: the header with up to 4 addresses (type 5 way points, type 2 the
 * destination), the suggestion list of the focused address and the city list of the focused city.
 * Started with the AddressParam in "ExtraAddressParam"; it returns the filled pairs in
 * "ExtraWayPointResult".
 */
public class WayPointActivity extends BaseActivity implements AddressView {

    /**
     * The key under which setWayPointResult stores the pair list; the caller reads the result back
     * with the same key.
     */
    public static final String EXTRA_RESULT = "ExtraWayPointResult";

    WayPointHeaderView wayPointAddressView;
    WayPointBottomAddressListContainer addressListContainer;
    /**
     * Non-null exactly while the city list is shown; showCityList uses it so it never adds a
     * second fragment, and so it knows which fragment to remove.
     */
    CityFragment cityFragment = null;
    /**
     * The finish view, added once all four rows are filled; null while absent, so updateDoneButton
     * adds it only once.
     */
    View poiSelectView = null;
    int trackType = WayPointTrackParam.TYPE_CANCEL;
    private AddressParam addressParam;
    private SuggestPresenter presenter;
    private WayPointHostCallback hostCallback;
    private View cityLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addressParam = (AddressParam) getIntent().getSerializableExtra("ExtraAddressParam");
        // Every later step reads addressParam, so without it the page finishes at once and skips
        // setContentView and loadContentView.
        if (addressParam == null) {
            finish();
            return;
        }
        setContentView(R.layout.way_point_activity);
        loadContentView(savedInstanceState);
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        setToolbarVisibility(View.GONE);
        // Must exist before the back button, the header and updateDoneButton use it;
        // updateDoneButton may call removePoiSelectView on it.
        hostCallback = new WayPointHostCallbackImpl(this);
        // The presenter reports back through this page's AddressView methods below, starting from
        // the param's city.
        presenter = new SuggestPresenter(true, this, this);
        presenter.setCityId(addressParam.city_id);

        addressListContainer = findViewById(R.id.way_point_address_list);
        addressListContainer.setWayPointActivity(this);
        addressListContainer.setWayPointAddressPresenter(presenter);
        // Selected POIs from the list are applied to whichever header row has focus.
        addressListContainer.setAddressSelectedListener(new WayPointContainerAddressListener());
        cityLayout = findViewById(R.id.way_point_city_fragment);

        findViewById(R.id.way_point_back_button).setOnClickListener(v -> hostCallback.onClose());
        findViewById(R.id.way_point_done_button).setOnClickListener(new WayPointDoneClickListener(this));

        wayPointAddressView = findViewById(R.id.way_point_header_view);
        wayPointAddressView.setPoiSelectHeaderViewListener(hostCallback);
        // The header builds its rows from the param. If four rows already exist, the add button is
        // hidden, because four is the row limit.
        wayPointAddressView.setAddressParam(addressParam);
        if (wayPointAddressView.getAddressItemCount() >= 4) {
            wayPointAddressView.addButton.setVisibility(View.GONE);
        }
        // Sets Done's initial enabled state and the finish view for the rows just built.
        updateDoneButton();
    }

    /** The page's result: the pairs whose POI is filled. */
    void setWayPointResult(ArrayList<WayPointDataPair> pairs) {
        Intent data = new Intent();
        // Only sets the result with RESULT_OK; the page stays open until finish is called.
        data.putExtra(EXTRA_RESULT, pairs);
        setResult(RESULT_OK, data);
    }

    void confirmWayPoints() {
        // The result is set before finish so that it is delivered to the caller.
        setWayPointResult(wayPointAddressView.getWaytPointPairList());
        finish();
    }

    void closePage() {
        LocationUtil.hideSoftInput(this, wayPointAddressView);
        finish();
    }

    /** Drops the text typed into the focused address and shows its chosen POI again. */
    void cancelEdit() {
        // With no focused row, only the keyboard is hidden.
        WayPointCityAndAddressContainer item = wayPointAddressView.getCurrentFocusCityAddressItem();
        if (item != null) {
            // Leaving change mode first shows the stored city again and refocuses the address
            // field; restorePoi then replaces typed text with the stored POI name.
            item.finishCitySelect();
            item.restorePoi();
        }
        LocationUtil.hideSoftInput(this, wayPointAddressView);
    }

    /** Done is offered once a POI is chosen; a full header shows the finish view. */
    void updateDoneButton() {
        // Done is enabled exactly when getWaytPointPairList returns at least one pair.
        findViewById(R.id.way_point_done_button).setEnabled(!wayPointAddressView.getWaytPointPairList().isEmpty());
        // The finish view needs every row filled and exactly four rows; three filled rows out of
        // three leave it hidden.
        if (wayPointAddressView.isAllFilled() && wayPointAddressView.getAddressItemCount() == 4) {
            if (poiSelectView == null) {
                poiSelectView = new WayPointBottomPoiAddFinishView(this);
                ((ViewGroup) findViewById(R.id.way_point_poi_select_view)).addView(poiSelectView);
            }
        } else {
            // This runs even when no view was added. Dropping the reference lets a later full
            // header add a fresh view.
            hostCallback.removePoiSelectView();
            poiSelectView = null;
        }
    }

    /** Shows the city list while a city field holds the focus, else the suggestion list. */
    void showCityList(boolean show) {
        // Read first so that a new city list can open on this row's place.
        WayPointCityAndAddressContainer item = wayPointAddressView.getCurrentFocusCityAddressItem();
        if (show && cityFragment == null) {
            cityFragment = new CityFragment();
            cityFragment.setProductId(addressParam.productid);
            cityFragment.setAccessKeyId(addressParam.accessKeyId);
            cityFragment.setCitySelectedListener(new WayPointCityListener(this));
            // The list opens on the row's POI place or, failing that, its city; a row with neither
            // opens with no city set.
            if (item != null && item.getSearchTargetAddress() != null) {
                cityFragment.setCity(item.getSearchTargetAddress().toRpcCity());
            }
            // commitAllowingStateLoss lets the swap go through even after the state is saved, at
            // the risk of the swap being lost on restore.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.way_point_city_fragment, cityFragment).commitAllowingStateLoss();
        } else if (!show && cityFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(cityFragment).commitAllowingStateLoss();
            cityFragment = null;
        }
        // The container and the suggestion list are toggled in opposite directions on every call,
        // even when the fragment was already in the wanted state.
        cityLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        addressListContainer.setVisibile(!show);
    }

    private final class WayPointContainerAddressListener
            implements WayPointBottomAddressListContainer.AddressSelectedListener {
        @Override
        public void onAddressSelected(RpcPoi rpcPoi, boolean isFromWayPointSearchResultList) {
            // Used both for list taps and for returnPoi; it is ignored when no row has focus or no
            // POI is given.
            WayPointCityAndAddressContainer item = wayPointAddressView.getCurrentFocusCityAddressItem();
            if (item == null || rpcPoi == null) {
                return;
            }
            // When the header reports the POI as a duplicate, a toast is shown and the row keeps
            // its old POI.
            if (wayPointAddressView.isDuplicatePoi(rpcPoi)) {
                showToastError(getString(R.string.way_point_duplicate));
                return;
            }
            item.setPoi(rpcPoi);
            // The row's city follows the POI only when the POI has a positive city id. changed is
            // false, so the POI just stored is not cleared.
            if (rpcPoi.base_info != null && rpcPoi.base_info.city_id > 0) {
                item.setCity(rpcPoi.base_info.toRpcCity(), false);
            }
            // Focus moves on to the next empty row before Done and the finish view are checked
            // again.
            wayPointAddressView.focusFirstEmptyChild();
            updateDoneButton();
        }
    }

    @Override
    public void showToastError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // AddressView: what the suggestion presenter shows lands in the bottom list.

    @Override
    public void showContentView() {
        addressListContainer.showList();
    }

    @Override
    public void hideLoading() {
        // Ending the loading state always means showing the list again.
        addressListContainer.showList();
    }

    @Override
    public void showLoading() {
        addressListContainer.showLoading();
    }

    @Override
    public void setEditEnabled(boolean enabled) {
        wayPointAddressView.setEnabled(enabled);
    }

    @Override
    public void setSearchEnabled(boolean searchEnabled) {
    }

    @Override
    public void showSearchAddress(boolean reciprocal, String input, boolean selectTag) {
        // Forwards to searchAddress, which shows the input as error text in the list; reciprocal
        // and selectTag are not used.
        searchAddress(reciprocal, input, selectTag);
    }

    @Override
    public void hideKeyboard() {
        LocationUtil.hideSoftInput(this, wayPointAddressView);
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            addressListContainer.showLoading();
        } else {
            addressListContainer.showList();
        }
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // This only turns the empty view on; false does nothing, and hideEmptyView is what goes
        // back to the list.
        if (visible) {
            addressListContainer.showEmpty();
        }
    }

    @Override
    public void hideEmptyView() {
        addressListContainer.showList();
    }

    @Override
    public void login() {
        // This page has no sign-in flow of its own; a login request only shows a toast.
        showToastError(getString(R.string.poi_one_address_login_first));
    }

    @Override
    public void showRecSug(boolean hasListViewFocus, RpcRecSug.RecSugCallback recSug, ArrayList<RpcPoi> poiList) {
        addressListContainer.showRecommendations(hasListViewFocus, recSug, poiList);
        // Recommendations turn the footer on; clearSuggest and removeNeedReport turn it off again.
        addressListContainer.setFooterShow(true);
    }

    @Override
    public void showTips(TipsInfo tips) {
        addressListContainer.setAddressSugTips(tips);
        // The tips layout is shown exactly when tips is not null.
        addressListContainer.setTipsLayoutViewShow(tips != null);
    }

    @Override
    public void showCity(RpcCity currentCity) {
    }

    @Override
    public void returnPoi(int result, RpcPoi poi) {
        // A POI returned by the presenter goes through the same path as a tap on the list,
        // duplicate check included; result is not used.
        new WayPointContainerAddressListener().onAddressSelected(poi, false);
    }

    @Override
    public void switchPage(int pageType) {
    }

    @Override
    public void showCompanyAddress(RpcCommonPoi commonPoi) {
        addressListContainer.setCompanyPoi(commonPoi);
        addressListContainer.setCommonAddressViewShow(true);
    }

    @Override
    public void showCommonAddress(RpcCommonPoi commonPoi) {
        // Home and company both switch on the same common-address area.
        addressListContainer.setHomePoi(commonPoi);
        addressListContainer.setCommonAddressViewShow(true);
    }

    @Override
    public void clearSuggest() {
        // Clears by showing an empty list with no recommendation callback; the list itself stays
        // visible.
        addressListContainer.showRecommendations(false, null, new ArrayList<>());
        addressListContainer.setFooterShow(false);
    }

    @Override
    public void setMapEntranceVisible(boolean visible) {
    }

    @Override
    public void setSuggestListVisible(boolean visible) {
        addressListContainer.setVisibile(visible);
    }

    @Override
    public void searchAddress(boolean isNotRec, String tips, boolean hasToAddress) {
        // tips is shown as the list's error text; isNotRec and hasToAddress are not used.
        addressListContainer.showError(false, tips);
    }

    @Override
    public void hideCityList() {
        // Removes the city fragment and shows the suggestion list again.
        showCityList(false);
    }

    @Override
    public void showProgress() {
        addressListContainer.showLoading();
    }

    @Override
    public void onSelectOnMap() {
        addressListContainer.openMap();
    }

    @Override
    public void removeMapEntrance(boolean isSupport) {
    }

    @Override
    public void removeNeedReport(boolean isConnectionError) {
        // The footer is hidden whatever the kind of error.
        addressListContainer.setFooterShow(false);
    }
}
