/*
 * Handles a tap on the home entry in the address header. With no user id it asks the activity to
 * log in. With a saved home address it tracks the tap and returns that address with code 2.
 * Otherwise it opens a nested address picker, using request code 10, to set the home address.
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

class HomeAddressClickListener implements View.OnClickListener {
    final AddressActivity activity;

    HomeAddressClickListener(AddressActivity activity) {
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

        RpcCommonPoi commonPoi = activity.commonAddressHeader.getHomeAddress();
        if (commonPoi != null) {
            if (commonPoi != null) {
                AddressTrack.trackHome(activity.addressParam, commonPoi);
            }
            activity.returnPoi(2, PoiConverter.toRpcPoi(commonPoi));
        } else {
            // The copy is set up for the nested picker: type 3, home and company shortcuts hidden,
            // and no search-text callback, so the outer caller is not told about typing there.
            AddressParam sParam = activity.addressParam.copyParam();
            sParam.hideHomeCompany = true;
            sParam.addressType = 3;
            try {
                sParam.searchTextCallback = null;
                AddressNavigator.getInstance(activity).navigate(activity, sParam, 10, false);
            } catch (AddressException e) {
                // A navigation failure is only printed, and the current page stays as it is.
                e.printStackTrace();
            }
        }
    }
}
