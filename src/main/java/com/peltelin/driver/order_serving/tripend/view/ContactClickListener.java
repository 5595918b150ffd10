/*
 * Handles a tap on the trip-end contact entry by logging it and asking the host view's presenter
 * to handle contact.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.view.View;

import com.didi.sdk.tools.utils.FastClickUtil;
import com.peltelin.driver.util.EventTracker;

class ContactClickListener implements View.OnClickListener {
    final TripEndNormalView host;

    ContactClickListener(TripEndNormalView llm) {
        this.host = llm;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Rapid repeat taps are dropped, so tracking and the presenter call happen once per
        // deliberate tap.
        if (!FastClickUtil.isFastClick()) {
            EventTracker.trackContactEntryClick("trip_end");
            this.host.presenter.onContactClick();
        }
    }
}
