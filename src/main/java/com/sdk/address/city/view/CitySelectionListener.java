/*
 * Logs the chosen city with the current header query, then hands it to CityActivity, which returns
 * it as the result and closes the page.
 */
package com.sdk.address.city.view;

import com.sdk.address.city.track.CityTracker;
import com.sdk.poibase.model.city.RpcCity;

/**
 * 城市selection
 */
class CitySelectionListener implements CityFragment.CitySelectedListener {
    final CityActivity activity;

    CitySelectionListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelected(RpcCity sugCity) {
        CityTracker.trackCityClick(sugCity, activity.headerView.getQueryMessage());
        activity.returnCityResult(sugCity);
    }
}
