/*
 * On click, runs restoreOrSearch with the text now in the header's address box, the same call made
 * when address editing returns.
 */
package com.sdk.address.address.view;

import android.view.View;

class SearchAddressClickListener implements View.OnClickListener {
    final AddressActivity activity;

    SearchAddressClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.restoreOrSearch(true, activity.headerView.getSearchAddressEditText(), false);
    }
}
