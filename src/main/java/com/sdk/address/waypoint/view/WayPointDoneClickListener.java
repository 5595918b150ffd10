/*
 * Handles the done button by recording a tracking event and giving the activity the address view's
 * way-point pairs as its result, then closing it.
 */
package com.sdk.address.waypoint.view;

import android.view.View;

import com.sdk.address.address.AddressTrack;

/**
 * 功能描述:完成按钮的点击监听器
 */
class WayPointDoneClickListener implements View.OnClickListener {

    final WayPointActivity activity;

    WayPointDoneClickListener(WayPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddressTrack.trackWayPointDone();
        activity.setWayPointResult(activity.wayPointAddressView.getWaytPointPairList());
        // The activity is finished only after the result is set.
        activity.finish();
    }
}
