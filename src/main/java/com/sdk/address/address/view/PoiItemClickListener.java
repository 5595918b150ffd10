/*
 * Click listener created per list row. It holds the row's poi and position and forwards a click to
 * the owning adapter's clickListener, along with the adapter's isRec and recSug values.
 */
package com.sdk.address.address.view;

import android.view.View;

import com.sdk.poibase.model.RpcPoi;

/**
 * 地址item点击后通知
 */
class PoiItemClickListener implements View.OnClickListener {

    final PoiListAdapter owner;
    final RpcPoi poi;
    final int position;

    PoiItemClickListener(PoiListAdapter owner, RpcPoi poi, int position) {
        this.owner = owner;
        this.poi = poi;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the adapter at click time, so a listener set or cleared after
        // the row was bound still takes effect; the trailing -1 is passed unchanged on every
        // click.
        if (owner.clickListener != null) {
            owner.clickListener
                    .onPoiClick(owner.isRec, poi, owner.recSug, position, -1);

        }
    }
}
