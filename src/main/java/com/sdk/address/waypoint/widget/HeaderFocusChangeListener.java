/*
 * Tracks focus on an item's address field. On focus it makes the item current, resets the host
 * search, scopes addressParam to the item's target address and starts a search with empty text. On
 * loss it hides the clear icon and restores the item's POI from its pair.
 */
package com.sdk.address.waypoint.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.sdk.poibase.WayPointDataPair;

class HeaderFocusChangeListener implements View.OnFocusChangeListener {

    final WayPointHeaderView headerView;
    final WayPointCityAndAddressContainer itemContainer;
    /**
     * This is the same pair object passed to the item's constructor in
     * WayPointHeaderView.addAddressItem.
     */
    final WayPointDataPair pair;

    HeaderFocusChangeListener(WayPointHeaderView headerView,
            WayPointCityAndAddressContainer itemContainer, WayPointDataPair pair) {
        this.headerView = headerView;
        this.itemContainer = itemContainer;
        this.pair = pair;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            headerView.currentFocusItem = itemContainer;
            headerView.poiSelectListener.onSearchReset();
            //更新addressParam里的targetAddress和city_id
            if (itemContainer.getSearchTargetAddress() != null) {
                headerView.addressParam.targetAddress = itemContainer.getSearchTargetAddress();
                headerView.addressParam.city_id = headerView.addressParam.targetAddress.city_id;
            }
            Editable text = itemContainer.getSearchAddressEditTextErasable()
                    .getText();
            // The clear icon is shown only when the field already holds text.
            itemContainer.getSearchAddressEditTextErasable().setClearIconVisible(!TextUtils.isEmpty(text));

            // An empty query is sent, so the host searches by the item's type and the freshly
            // scoped param alone.
            headerView.poiSelectListener.search(itemContainer.pair.addressType,
                    headerView.addressParam, "");
        } else {
            itemContainer.getSearchAddressEditTextErasable().setClearIconVisible(false);
            itemContainer.setRpcPoi(pair.rpcPoi); //把pair的rpcPoi还给这个item
        }
    }
}
