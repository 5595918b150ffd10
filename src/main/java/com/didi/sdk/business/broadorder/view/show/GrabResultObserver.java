/*
 * Observes grab results for a BroadGrabOrderFragment and hands each non-null one to that
 * fragment's one-argument handleStriveResult; a null value, which LiveData can hold, is dropped.
 */
package com.didi.sdk.business.broadorder.view.show;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;

class GrabResultObserver implements Observer<BroadOrderStriveResult> {
    final BroadGrabOrderFragment fragment;

    GrabResultObserver(BroadGrabOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(BroadOrderStriveResult broadOrderStriveResult) {
        if (null != broadOrderStriveResult) {
            fragment.handleStriveResult(broadOrderStriveResult);
        }
    }
}
