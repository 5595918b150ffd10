/*
 * Records a contact click with the order id and status from the cancel info it was given, then
 * opens the contact screen through ContactService for the host's activity and that info.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.view.View;

import com.didi.sdk.business.api.ContactService;
import com.peltelin.driver.util.EventTracker;

class ContactInfoClickListener implements View.OnClickListener {
    final TripEndNormalView host;
    final com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelInfo info;

    ContactInfoClickListener(TripEndNormalView llm, com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelInfo tripEndCancelInfo) {
        this.host = llm;
        this.info = tripEndCancelInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The info captured at construction is dereferenced on every click, so it must be
        // non-null.
        EventTracker.trackContactClick("trip_end", this.info.getOrderId(), this.info.getOrderStatus());
        ContactService.getInstance().openContact(this.host.getActivity(), this.info);
    }
}
