/*
 * Passes a tapped POI from the list adapter straight to the container's address-selected listener,
 * together with its recommended flag. The suggestion callback and the query and page indexes are
 * not used.
 */
package com.sdk.address.waypoint.widget;

import com.sdk.address.address.view.PoiListAdapter;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

class PoiSelectListener implements PoiListAdapter.OnPoiClickListener {

    final WayPointBottomAddressListContainer container;

    PoiSelectListener(WayPointBottomAddressListContainer container) {
        this.container = container;
    }

    @Override
    public void onPoiClick(boolean isFromRecommended, RpcPoi rpcPoi, RpcRecSug.RecSugCallback callback,
            int queryIndex, int pageIndex) {
        container.addressSelectedListener.onAddressSelected(rpcPoi, isFromRecommended);
    }
}
