/*
 * Reacts to the view model's strive-cancelled LiveData. Any non-null result makes the fragment
 * show its cancel toast, mark the order handled and close, the same as an order cancellation.
 */
package com.didi.sdk.business.broadorder.view.show;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;

class StriveCancelledObserver implements Observer<BroadOrderStriveResult> {
    final BroadGrabOrderFragment fragment;

    StriveCancelledObserver(BroadGrabOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(BroadOrderStriveResult broadOrderStriveResult) {
        handleCanceled(broadOrderStriveResult);
    }

    public void handleCanceled(BroadOrderStriveResult broadOrderStriveResult) {
        if (null != broadOrderStriveResult) {
            fragment.performOrderCanceled();
        }
    }
}
