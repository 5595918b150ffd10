/*
 * Handles a tap on the company entry in the address header. With no user id it asks the activity
 * to log in. With a saved company address it tracks the tap and returns that address with code 3.
 * Otherwise it opens a nested address picker, using request code 11, to set the company address.
 */
package com.sdk.address.address.view;

import android.text.TextUtils;
import android.view.View;

import com.sdk.address.AddressNavigator;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.util.PoiConverter;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.common.RpcCommonPoi;

class CompanyAddressClickListener implements View.OnClickListener {
    final AddressActivity activity;

    CompanyAddressClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats both null and "" as no user, so nothing past the login call
        // runs.
        if (TextUtils.isEmpty(activity.addressParam.getUserInfoCallback.getUserId())){
            activity.login();
            return;
        }

        RpcCommonPoi commonPoi = activity.commonAddressHeader.getCompanyAddress();
        if (commonPoi != null) {
            if (commonPoi != null) {
                AddressTrack.trackCompany(activity.addressParam, commonPoi);
            }
            activity.returnPoi(3, PoiConverter.toRpcPoi(commonPoi));
        } else {
            // The copy is set up for the nested picker: type 4, home and company shortcuts hidden,
            // and no search-text callback, so the outer caller is not told about typing there.
            AddressParam sParam = activity.addressParam.copyParam();
            sParam.addressType = 4;
            sParam.hideHomeCompany = true;
            try {
                sParam.searchTextCallback = null;
                AddressNavigator.getInstance(activity).navigate(activity, sParam, 11, false);
            } catch (AddressException e) {
                // A navigation failure is only printed, and the current page stays as it is.
                e.printStackTrace();
            }
        }
    }
}
