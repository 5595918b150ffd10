/*
 * Clearing the search box empties the query in the shared AddressParam before the erase is
 * tracked, so tracking sees the cleared query.
 */
package com.sdk.address.address.view;

import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.widget.EditTextErasable;

class EraseListener implements EditTextErasable.ClearListener {
    final AddressActivity activity;

    EraseListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErase() {
        activity.addressParam.query = "";
        AddressTrack.trackSearchErased(activity.addressParam);
    }
}
