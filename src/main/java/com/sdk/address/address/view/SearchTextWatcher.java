/*
 * Watches the city search box: each edit is tracked with the current address text, and the city
 * list is filtered when its fragment is attached.
 */
package com.sdk.address.address.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.sdk.address.address.AddressTrack;

class SearchTextWatcher implements TextWatcher {
    final AddressActivity activity;

    SearchTextWatcher(AddressActivity activity) {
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
        String input = s.toString();
        AddressTrack.trackCitySearchInput(activity.addressParam, activity.headerView.getSearchAddressEditText(), input);
        // Tracking runs even with no attached city fragment; filtering does not, so filterView is
        // never called on a missing or detached fragment.
        if (activity.cityFragment == null || !activity.cityFragment.isAdded()) {
            return;
        }
        activity.cityFragment.filterView(input);
    }
}
