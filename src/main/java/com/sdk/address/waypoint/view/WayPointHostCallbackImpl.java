/*
 * Relays events from the way-point address input to the activity that owns it, reading and driving
 * the activity's fields directly. Typed text either filters the city list or starts a search in
 * the bottom address list container. Confirm either confirms the points or brings back the list.
 * Added or reset rows refresh the done button. Beyond the activity reference it keeps no state, so
 * every call depends on the activity's fields already being set up.
 */
package com.sdk.address.waypoint.view;

import android.view.ViewGroup;
import android.widget.EditText;

import com.sdk.address.R;
import com.sdk.address.util.LocationUtil;
import com.sdk.address.waypoint.WayPointHostCallback;
import com.sdk.address.waypoint.WayPointTrackParam;
import com.sdk.address.waypoint.widget.WayPointCityAndAddressContainer;
import com.sdk.poibase.AddressParam;

/**
 * 功能描述:WayPointHostCallback的实现类
 */
class WayPointHostCallbackImpl implements WayPointHostCallback {

    final WayPointActivity activity;

    WayPointHostCallbackImpl(WayPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputFocusChange(boolean isFocused, EditText editText) {
    }

    @Override
    public void onQueryFiltered(int type, String query) {
        // The filter runs only while the city fragment exists and is attached to the activity;
        // otherwise the query is dropped.
        if (activity.cityFragment != null && activity.cityFragment.isAdded()) {
            activity.cityFragment.filterView(query);
        }
    }

    @Override
    public void search(int type, AddressParam addressParam, String query) {
        activity.addressListContainer.search(type, addressParam, query);
    }

    @Override
    public void onClose() {
        activity.closePage();
    }

    @Override
    public void onCancel() {
        activity.cancelEdit();
    }

    @Override
    public void removePoiSelectView() {
        if (activity.poiSelectView != null) {
            // The view is removed from the container found by the way_point_poi_select_view id,
            // not from whatever parent it currently has.
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(R.id.way_point_poi_select_view);
            viewGroup.removeView(activity.poiSelectView);
        }
    }

    @Override
    public void onConfirm() {
        // Points are confirmed only when isAllFilled reports every row filled; otherwise the
        // suggestion list is shown again.
        if (activity.wayPointAddressView.isAllFilled()) {
            // The track type is stored before confirmWayPoints runs.
            activity.trackType = WayPointTrackParam.TYPE_CONFIRM;
            activity.confirmWayPoints();
            LocationUtil.hideSoftInput(activity, activity.wayPointAddressView);
        } else {
            activity.addressListContainer.showList();
        }
    }

    @Override
    public void onItemAdded() {
        activity.updateDoneButton();
    }

    @Override
    public void onItemReset() {
        activity.updateDoneButton();
    }

    @Override
    public void onSearchReset() {
        activity.addressListContainer.showList();
    }

    @Override
    public void onSearchFocused() {
        // The city list is shown while the focused row edits its city, else the suggestions.
        WayPointCityAndAddressContainer item = activity.wayPointAddressView.getCurrentFocusCityAddressItem();
        activity.showCityList(item != null && item.isChangeMode());
    }
}
