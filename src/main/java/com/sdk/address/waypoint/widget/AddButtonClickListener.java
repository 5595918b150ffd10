/*
 * Handles a tap on the header's add button by appending an editable stop item of type 5, hiding
 * the button once the header holds four items, and recording the tap.
 */
package com.sdk.address.waypoint.widget;

import android.view.View;

import com.sdk.address.address.AddressTrack;
import com.sdk.poibase.WayPointDataPair;

class AddButtonClickListener implements View.OnClickListener {

    final WayPointHeaderView headerView;

    AddButtonClickListener(WayPointHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        WayPointDataPair pair = new WayPointDataPair();
        pair.addressType = 5;
        headerView.addAddressItem(pair, true);

        // Four items is the cap; the removal path in CityAndAddressListenerImpl.onItemReset shows
        // the button again when the count falls to three.
        if (headerView.getAddressItemCount() == 4) {
            headerView.addButton.setVisibility(View.GONE);
        }

        AddressTrack.trackAddButtonClick();
    }
}
