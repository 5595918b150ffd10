/*
 * Handles a tap on the company shortcut. A signed-out user is asked to log in; otherwise the saved
 * company address is selected if one exists, or the address page is opened to set one.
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

class CompanyAddressClickListener implements View.OnClickListener {

    final WayPointBottomAddressListContainer container;

    CompanyAddressClickListener(WayPointBottomAddressListContainer container) {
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
        RpcCommonPoi companyAddress = container.commonAddressView.getCompanyAddress();
        if (companyAddress != null) {
            if (companyAddress != null) {
                AddressTrack.trackCompanyAddressClick(container.addressParam, companyAddress);
            }

            // The stored common POI is converted to an RpcPoi before it reaches the selection
            // listener, with isFromRecommended false.
            container.addressSelectedListener
                    .onAddressSelected(PoiConverter.toRpcPoi(companyAddress), false);
        } else {
            // A copy is changed so the shared addressParam keeps its own address type and search
            // text callback.
            AddressParam param = container.addressParam.copyParam();

            param.addressType = 4;
            try {
                param.searchTextCallback = null;
                // Request code 11 is used here, while the home shortcut uses 10. A navigation
                // failure is only printed.
                AddressNavigator.getInstance(container.activity)
                        .navigate(container.activity, param, 11, false);
            } catch (AddressException e) {
                e.printStackTrace();
            }
        }
    }
}
