/*
 * Passes an item's change-mode switch on to the host callback: turning the mode on resets the
 * search, and turning it off tells the host the search is focused.
 */
package com.sdk.address.waypoint.widget;

class ChangeModeListenerImpl implements WayPointCityAndAddressContainer.ChangeModeListener {

    final WayPointHeaderView headerView;

    ChangeModeListenerImpl(WayPointHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onChangeModeOn() {
        headerView.poiSelectListener.onSearchReset();
    }

    @Override
    public void onChangeModeOff() {
        headerView.poiSelectListener.onSearchFocused();
    }
}
