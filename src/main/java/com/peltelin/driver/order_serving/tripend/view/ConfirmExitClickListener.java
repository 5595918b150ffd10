/*
 * Handles a confirm tap by logging a click tagged "trip_end" and then asking the host view's
 * presenter, read directly from its field, to exit service.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.view.View;

import com.peltelin.driver.util.EventTracker;

class ConfirmExitClickListener implements View.OnClickListener {
    final TripEndNormalView host;

    ConfirmExitClickListener(TripEndNormalView llm) {
        this.host = llm;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        EventTracker.trackConfirmClick("trip_end");
        this.host.presenter.exitService();
    }
}
