package com.sdk.address.address.view;

import com.sdk.address.CallbackManager;
import com.sdk.address.CityCallback;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.city.view.CityFragment;
import com.sdk.poibase.model.city.RpcCity;

class CitySelectListener implements CityFragment.CitySelectedListener {
    final AddressActivity activity;

    CitySelectListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelected(RpcCity city) {
        AddressTrack.trackCitySelected(activity.addressParam, city,
                activity.headerView.getSearchAddressEditText(),
                activity.headerView.getSearchCityEditText());
        // A null city is still logged and still switches back to address editing, but skips the
        // callback and showCity.
        if (city != null) {
            // The callback is looked up by this listener's own hash code; with none registered
            // only the page is updated.
            CityCallback callback = CallbackManager.getInstance().getCityCallback(hashCode());
            if (callback != null) {
                callback.onCitySelected(city);
            }
            activity.showCity(city);
        }
        activity.headerView.showAddressEdit();
    }
}
