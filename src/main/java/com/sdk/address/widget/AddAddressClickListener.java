/*
 * Handles taps on the empty view's add-address button: records a tracking event, then calls
 * onAddAddress on the EmptyView's callback when one is set.
 */
package com.sdk.address.widget;

import android.view.View;

import com.sdk.address.address.AddressTrack;

class AddAddressClickListener implements View.OnClickListener {
    final EmptyView emptyView;

    AddAddressClickListener(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void onClick(View v) {
        AddressTrack.trackAddAddressClick();
        if (emptyView.emptyAddressListener != null) {
            emptyView.emptyAddressListener.onAddAddress();
        }
    }
}
