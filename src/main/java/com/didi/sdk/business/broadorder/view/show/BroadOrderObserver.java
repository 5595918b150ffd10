/*
 * Passes each non-null order from the view model's order LiveData to the fragment's refreshPage; a
 * null value is ignored and leaves the page as it is.
 */
package com.didi.sdk.business.broadorder.view.show;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.broadorder.model.BroadOrder;

class BroadOrderObserver implements Observer<BroadOrder> {
    final BroadGrabOrderFragment fragment;

    BroadOrderObserver(BroadGrabOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(BroadOrder broadOrder) {
        handleOrder(broadOrder);
    }

    public void handleOrder(BroadOrder broadOrder) {
        if (null != broadOrder) {
            fragment.refreshPage(broadOrder);
        }
    }
}
