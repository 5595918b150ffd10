/*
 * Tracks focus on an item's city field. Gaining focus makes that item the header's current one and
 * tells the host which field is active; losing focus lets the item handle the loss itself.
 */
package com.sdk.address.waypoint.widget;

import android.view.View;

class CityFocusChangeListener implements View.OnFocusChangeListener {

    final WayPointHeaderView headerView;
    final WayPointCityAndAddressContainer container;

    CityFocusChangeListener(WayPointHeaderView headerView,
            WayPointCityAndAddressContainer container) {
        this.headerView = headerView;
        this.container = container;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) { // 城市栏
        if (hasFocus) {
            // This is recorded before the host calls, so later text changes resolve to this item
            // through getCurrentFocusCityAddressItem.
            headerView.currentFocusItem = container;
            headerView.poiSelectListener.onInputFocusChange(true, container.getSearchCityEditTextErasable());
            headerView.poiSelectListener.onSearchFocused();
        } else {
            container.onFocusLost();
        }
    }
}
