/*
 * Starts an update of the home common address. It copies the activity's addressParam, sets
 * addressType 3 on the copy, and hands the copy to the presenter with the home label string.
 */
package com.sdk.address.address.view;

import android.view.View;

import com.sdk.address.R;
import com.sdk.poibase.AddressParam;

class HomeParamClickListener implements View.OnClickListener {
    final CommonAddressActivity activity;
    HomeParamClickListener(CommonAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AddressParam sParam = activity.addressParam.copyParam();
        sParam.addressType = 3;
        activity.presenter.updateCommonAddress(sParam, activity.getString(R.string.poi_one_address_home_param));
    }
}
