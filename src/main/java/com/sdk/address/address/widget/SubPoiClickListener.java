/*
 * Forwards a click on one sub-POI entry to the view's poiClickListener as onPoiSelected, with the
 * POI and position fixed at construction; if no listener is set, the click is dropped.
 */
package com.sdk.address.address.widget;

import android.view.View;

import com.sdk.poibase.model.RpcPoi;

/**
 * subPoi item点击
 */
class SubPoiClickListener implements View.OnClickListener {
    final SubPoiView subPoiView;
    final RpcPoi poi;
    final int position;

    SubPoiClickListener(SubPoiView subPoiView, RpcPoi poi, int position) {
        this.subPoiView = subPoiView;
        this.poi = poi;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (subPoiView.poiClickListener != null) {
            subPoiView.poiClickListener.onPoiSelected(poi, position);
        }
    }
}
