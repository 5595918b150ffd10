/*
 * Opens the address page's map picker, passing "rec_map_choose_t" while activity.isRefresh is set
 * and "sug_map_choose_t" otherwise.
 */
package com.sdk.address.address.view;

import android.view.View;

class MapEntranceClickListener implements View.OnClickListener {
    final AddressActivity activity;

    MapEntranceClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String source = activity.isRefresh ? "rec_map_choose_t" : "sug_map_choose_t";
        activity.startMapChoose(source);
    }
}
