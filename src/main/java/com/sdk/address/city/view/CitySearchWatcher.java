/*
 * Forwards each edit of the header search box to the fragment's filter, after logging the query.
 */
package com.sdk.address.city.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.sdk.address.city.track.CityTracker;

/**
 * 搜索监听器
 */
class CitySearchWatcher implements TextWatcher {
    final CityActivity activity;

    CitySearchWatcher(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString();
        CityTracker.trackQuery(query);
        // Tracking runs on every edit, but filtering runs only once the fragment exists and is
        // added, so text typed earlier is not applied to the list.
        if (activity.cityFragment != null && activity.cityFragment.isAdded()) {
            activity.cityFragment.filterView(query);
        }
    }
}
