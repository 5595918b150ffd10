/*
 * Forwards a click on an item's container view to the onContainerClick of the item it was created
 * for.
 */
package com.sdk.address.waypoint.widget;

import android.view.View;

class ContainerClickListener implements View.OnClickListener {

    final WayPointCityAndAddressContainer container;


    ContainerClickListener(WayPointCityAndAddressContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.onContainerClick();
    }

}
