/*
 * Click handler for the empty-state stub: it records a tracking event first, then calls the
 * activity's onEmptyStub.
 */
package com.sdk.address.address.view;

import android.view.View;

import com.sdk.address.address.AddressTrack;

class EmptyStubClickListener implements View.OnClickListener {
    final AddressActivity activity;

    EmptyStubClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddressTrack.trackEmptyStubClick();
        activity.onEmptyStub();
    }
}
