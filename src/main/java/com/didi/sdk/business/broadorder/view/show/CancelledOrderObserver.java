/*
 * Reacts to the view model's order-cancelled LiveData: any non-null value makes the fragment show
 * its cancel toast and close; the cancellation object's contents are not read.
 */
package com.didi.sdk.business.broadorder.view.show;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;

class CancelledOrderObserver implements Observer<BroadOrderResultCancelled> {
    final BroadGrabOrderFragment fragment;

    CancelledOrderObserver(BroadGrabOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(BroadOrderResultCancelled broadOrderResultCancelled) {
        handleCancelled(broadOrderResultCancelled);
    }

    public void handleCancelled(BroadOrderResultCancelled broadOrderResultCancelled) {
        if (null != broadOrderResultCancelled) {
            fragment.performOrderCanceled();

        }
    }
}
