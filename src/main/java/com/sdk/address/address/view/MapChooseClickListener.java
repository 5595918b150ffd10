/*
 * On click, starts map-based location choosing and passes startMapChoose a fixed tag string.
 */
package com.sdk.address.address.view;

import android.view.View;

class MapChooseClickListener implements View.OnClickListener {
    final AddressActivity activity;

    MapChooseClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startMapChoose("no_sug_map_choose_t");
    }
}
