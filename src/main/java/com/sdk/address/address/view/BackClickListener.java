/*
 * Closes the hosting AddressActivity whenever the view it is attached to is clicked.
 */
package com.sdk.address.address.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AddressActivity activity;

    BackClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
