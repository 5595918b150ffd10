/*
 * Returns an address picked in the empty view to the activity with code 1; the add-address request
 * does nothing.
 */
package com.sdk.address.address.view;

import com.sdk.address.widget.EmptyView;
import com.sdk.poibase.model.RpcPoi;

class EmptyViewListener implements EmptyView.EmptyViewCallback {
    final AddressActivity activity;

    EmptyViewListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressSelected(Object item) {
        // The item must be an RpcPoi for this cast to work.
        activity.returnPoi(1, (RpcPoi) item);
    }

    @Override
    public void onAddAddress() {
    }

}
