/*
 * Removes a tapped item from its parent, but only for type-5 items. It then reports the reset so
 * the header can restore its add button.
 */
package com.sdk.address.waypoint.widget;

import android.view.View;
import android.view.ViewGroup;

import com.sdk.address.address.AddressTrack;

class RemoveItemClickListener implements View.OnClickListener {

    final WayPointCityAndAddressContainer container;

    RemoveItemClickListener(WayPointCityAndAddressContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        if (container.pair.addressType == 5) {
            AddressTrack.trackRemoveClick();
            ((ViewGroup) container.getParent()).removeView(container);
            // Removal happens first, so the header's child count already reflects it when
            // onItemReset compares it with three.
            if (container.cityAndAddressListener != null) {
                container.cityAndAddressListener.onItemReset(container);
            }
        }
    }
}
