/*
 * On a tap, records the chat click under "trip_cancel" with the order id and status, then opens
 * the contact page for that order from the cancel view's activity.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.view.View;

import com.didi.sdk.business.api.ContactService;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelInfo;
import com.peltelin.driver.util.EventTracker;

/** Chat entry of the cancelled page: opens the contact page of the cancelled order. */
class CancelImClickListener implements View.OnClickListener {
    final CancelControlView view;
    final TripEndCancelInfo info;

    CancelImClickListener(CancelControlView view, TripEndCancelInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Tracked first, so the click is logged before the contact page is asked to open.
        EventTracker.trackImClick("trip_cancel", info.getOrderId(), info.getOrderStatus());
        ContactService.getInstance().openContact(view.getActivity(), info);
    }
}
