/*
 * Handles a tap on the home shortcut. A signed-out user is asked to log in; otherwise the saved
 * home address is selected if one exists, or the address page is opened to set one.
 */
package com.sdk.address.waypoint.widget;

import android.text.TextUtils;
import android.view.View;

import com.sdk.address.AddressNavigator;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.util.PoiConverter;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.common.RpcCommonPoi;

class HomeAddressClickListener implements View.OnClickListener {

    final WayPointBottomAddressListContainer container;

    HomeAddressClickListener(WayPointBottomAddressListContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        AddressParam addressParam = container.addressParam;
        // An empty user id counts as signed out; login is requested and nothing else runs.
        if (TextUtils.isEmpty(addressParam.getUserInfoCallback.getUserId())) {
            container.activity.login();
            return;
        }
        RpcCommonPoi homeAddress = container.commonAddressView.getHomeAddress();

        if (homeAddress != null) {
            if (homeAddress != null) {
                AddressTrack.trackHomeAddressClick(container.addressParam, homeAddress);
            }

            // The stored common POI is converted to an RpcPoi for the selection listener, with
            // isFromRecommended false.
            container.addressSelectedListener.onAddressSelected(PoiConverter.toRpcPoi(homeAddress), false);
        } else {
            // A copy is changed so the shared addressParam keeps its own address type and search
            // text callback.
            AddressParam param = container.addressParam.copyParam();

            param.addressType = 3;
            try {
                param.searchTextCallback = null;

                AddressNavigator addressNavigator = AddressNavigator.getInstance(container.activity);

                // Request code 10 is used here, while the company shortcut uses 11. A navigation
                // failure is only printed.
                addressNavigator.navigate(container.activity, param, 10, false);
            } catch (AddressException e) {
                e.printStackTrace();
            }
        }
    }
}
