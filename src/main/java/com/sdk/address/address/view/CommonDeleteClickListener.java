/*
 * Puts the common-address screen into its delete step. It shows a single delete menu item bound to
 * the activity's deleteMenuListener, then calls setDeleteState(false) on both the home and company
 * items.
 */
package com.sdk.address.address.view;

import android.view.View;

import com.sdk.address.R;

class CommonDeleteClickListener implements View.OnClickListener {
    final CommonAddressActivity activity;
    CommonDeleteClickListener(CommonAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setSingleMenu(activity.getString(R.string.poi_one_address_delete),
                activity.deleteMenuListener);
        activity.homeItemView.setDeleteState(false);
        activity.companyItemView.setDeleteState(false);
    }
}
