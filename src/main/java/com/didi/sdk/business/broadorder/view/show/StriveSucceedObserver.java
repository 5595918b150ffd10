/*
 * Reacts to the view model's strive-succeed LiveData. Like StriveResultObserver, any non-null
 * value leads to performOrderStrived on the fragment, and null values are ignored.
 */
package com.didi.sdk.business.broadorder.view.show;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;

class StriveSucceedObserver implements Observer<BroadOrderStriveResult> {
    final BroadGrabOrderFragment fragment;

    StriveSucceedObserver(BroadGrabOrderFragment fragment) {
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
