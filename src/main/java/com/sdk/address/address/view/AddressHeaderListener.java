/*
 * Flips the address page between address editing and city search when the header changes mode.
 * Leaving city mode hides the loader and reruns restoreOrSearch with the current address text.
 */
package com.sdk.address.address.view;

import com.sdk.address.address.widget.AddressHeaderView;

class AddressHeaderListener implements AddressHeaderView.ModeChangeListener {
    final AddressActivity activity;

    AddressHeaderListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressEditShown() {
        activity.isCityMode = false;
        activity.hideLoading();
        activity.restoreOrSearch(true, activity.headerView.getSearchAddressEditText(), false);
    }

    @Override
    public void onCitySearchShown() {
        activity.isCityMode = true;
        activity.showLoading();
    }
}
