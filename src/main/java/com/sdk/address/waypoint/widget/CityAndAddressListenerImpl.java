/*
 * Relays text edits and item resets from the city/address items to the header view and its host
 * callback.
 */
package com.sdk.address.waypoint.widget;

import android.text.Editable;
import android.view.View;

class CityAndAddressListenerImpl implements WayPointCityAndAddressContainer.CityAndAddressListener {

    final WayPointHeaderView headerView;

    CityAndAddressListenerImpl(WayPointHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onAddressTextChanged(Editable editable, WayPointCityAndAddressContainer item) {
        // Needs a focused item, which a focus listener sets through currentFocusItem. The focused
        // item's target address and its city id are copied into the shared addressParam, so the
        // search that follows is scoped to them.
        if (headerView.getCurrentFocusCityAddressItem().getSearchTargetAddress() != null) {
            headerView.addressParam.targetAddress = headerView
                    .getCurrentFocusCityAddressItem()
                    .getSearchTargetAddress();
            headerView.addressParam.city_id = headerView.addressParam.targetAddress.city_id;
        }
        // A null editable is sent as an empty query, and likewise for city filtering below.
        headerView.poiSelectListener.search(item.pair.addressType, headerView.addressParam,
                (null == editable) ? "" : editable.toString());
    }

    @Override
    public void onCityTextChanged(Editable editable, WayPointCityAndAddressContainer item) {
        if (headerView.poiSelectListener != null) {
            headerView.poiSelectListener.onQueryFiltered(item.pair.addressType,
                    (null == editable) ? "" : editable.toString());
        }
    }

    @Override
    public void onItemReset(WayPointCityAndAddressContainer item) {
        // A removal that leaves three children means the count dropped below the four-item cap.
        // The add button is shown again and every type-5 item is reset.
        if (headerView.addressContainer.getChildCount() == 3) {
            headerView.addButton.setVisibility(View.VISIBLE);
            headerView.resetItems();
        }
        if (headerView.poiSelectListener != null) {
            headerView.poiSelectListener.onItemReset();
        }
    }
}
