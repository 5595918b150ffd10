/*
 * Reacts to the view model's strive-result LiveData. Any non-null result makes the fragment show
 * its strived toast, mark the order handled and close; the result's fields are not read.
 */
package com.didi.sdk.business.broadorder.view.show;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;

class StriveResultObserver implements Observer<BroadOrderStriveResult> {
    final BroadGrabOrderFragment fragment;

    StriveResultObserver(BroadGrabOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(BroadOrderStriveResult broadOrderStriveResult) {
        handleStrived(broadOrderStriveResult);
    }

    public void handleStrived(BroadOrderStriveResult broadOrderStriveResult) {
        if (null != broadOrderStriveResult) {
            fragment.performOrderStrived();
        }
    }

}
