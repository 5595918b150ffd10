/*
 * Records a cancel tap and then resets the bottom address list container the listener was built
 * with.
 */
package com.sdk.address.waypoint.widget;

import android.view.View;

import com.sdk.address.address.AddressTrack;

class CancelClickListener implements View.OnClickListener {

    final WayPointBottomAddressListContainer container;

    CancelClickListener(WayPointBottomAddressListContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        AddressTrack.trackCancelClick();

        container.reset();
    }
}
