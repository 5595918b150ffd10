/*
 * Handles the discard button on the cancelled-trip page by logging a confirm click tagged
 * "trip_cancel" and then asking the presenter to exit with onExit.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.view.View;

import com.peltelin.driver.util.EventTracker;

class CancelTripClickListener implements View.OnClickListener {
    final CancelControlView view;

    CancelTripClickListener(CancelControlView orderCancelledPageView) {
        this.view = orderCancelledPageView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        EventTracker.trackConfirmClick("trip_cancel");
        this.view.presenter.onExit();
    }
}
