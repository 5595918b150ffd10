/*
 * Handles broad-order pull results for the main activity. A failed pull empties the shared order
 * cache and replays the activity's current window focus to its focus callback.
 */
package com.peltelin.driver.home.main;

import com.didi.sdk.business.broadorder.BroadOrderManager;

class BroadOrderListener implements BroadOrderManager.OrderPullListener {
    final MainActivity activity;

    BroadOrderListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullFailed() {
        BroadOrderManager.getInstance().getOrderCache().clear();
        this.activity.focusCallback.handleWindowFocus(activity.hasWindowFocus());
    }

    @Override
    public void onPullSucceeded() {
    }

}
