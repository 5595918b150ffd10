/*
 * Confirms the search page. It records a confirm event with the current addressParam and the
 * header's search field, then finishes AddressActivity.
 */
package com.sdk.address.address.view;

import android.view.View;

import com.sdk.address.address.AddressTrack;

class SearchConfirmClickListener implements View.OnClickListener {
    final AddressActivity activity;

    SearchConfirmClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddressTrack.trackConfirm(activity.addressParam, activity.headerView.getSearchAddressEditText());
        activity.finish();
    }
}
