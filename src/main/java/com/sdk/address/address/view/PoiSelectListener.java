/*
 * Relays a sub-POI tap from one list row to the adapter's click listener. The row index fixed at
 * construction goes with the sub-item position and the adapter's isRec and recSug values.
 */
package com.sdk.address.address.view;

import android.text.TextUtils;

import com.sdk.address.address.widget.SubPoiView;
import com.sdk.poibase.model.RpcPoi;

class PoiSelectListener implements SubPoiView.OnSubPoiSelectedListener {
    final PoiListAdapter adapter;
    final int index;

    PoiSelectListener(PoiListAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onPoiSelected(RpcPoi item, int position) {
        // With no click listener set, the tap is dropped and the item is left unchanged.
        if (adapter.clickListener != null) {
            // A non-empty full name replaces the display name before the callback, so base_info
            // must be non-null for any non-null item.
            if (item != null && !TextUtils.isEmpty(item.base_info.fullname)) {
                item.base_info.displayname = item.base_info.fullname;
            }
            adapter.clickListener.onPoiClick(adapter.isRec, item, adapter.recSug, index, position);
        }
    }
}
