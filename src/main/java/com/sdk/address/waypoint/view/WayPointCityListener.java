/*
 * Applies the city picked in the city list to the way-point row that has focus, then ends that
 * row's city selection.
 */
package com.sdk.address.waypoint.view;

import com.sdk.address.city.view.CityFragment;
import com.sdk.poibase.model.city.RpcCity;

/**
 * 功能描述:WayPointActivity中使用的城市选择监听器
 */
class WayPointCityListener implements CityFragment.CitySelectedListener {

    final WayPointActivity activity;

    WayPointCityListener(WayPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelected(RpcCity rpcCity) {
        if (rpcCity != null) {
            activity.wayPointAddressView.getCurrentFocusCityAddressItem().setCity(rpcCity, true);
        }

        // This runs for a null city too, so the focused row leaves city selection in either case.
        activity.wayPointAddressView.getCurrentFocusCityAddressItem().finishCitySelect();
    }
}
