/*
 * Starts an update of the company common address. It copies the activity's addressParam, sets
 * addressType 4 on the copy, and hands the copy to the presenter with the company label string.
 */
package com.sdk.address.address.view;

import android.view.View;

import com.sdk.address.R;
import com.sdk.poibase.AddressParam;

class CommonCompanyClickListener implements View.OnClickListener {
    final CommonAddressActivity activity;
    CommonCompanyClickListener(CommonAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The work is done on a copy so the activity's own addressParam keeps its type.
        AddressParam sParam = activity.addressParam.copyParam();
        sParam.addressType = 4;
        activity.presenter.updateCommonAddress(sParam, activity.getString(R.string.poi_one_address_company_param));
    }
}
