/*
 * Only records a search click with the address parameters and the address box text; it starts no
 * search itself.
 */
package com.sdk.address.address.view;

import android.view.View;

import com.sdk.address.address.AddressTrack;

class SearchTrackClickListener implements View.OnClickListener {
    final AddressActivity activity;

    SearchTrackClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddressTrack.trackSearchClick(activity.addressParam, activity.headerView.getSearchAddressEditText());
    }
}
