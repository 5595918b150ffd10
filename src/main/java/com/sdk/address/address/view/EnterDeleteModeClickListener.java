/*
 * Switches the common-address screen into delete mode on click. It shows a single finish menu
 * bound to dragMenuListener and shows the delete mark on the home and company rows.
 */
package com.sdk.address.address.view;

import android.view.View;

import com.sdk.address.R;

class EnterDeleteModeClickListener implements View.OnClickListener {
    final CommonAddressActivity activity;

    EnterDeleteModeClickListener(CommonAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSingleMenu(activity.getString(R.string.poi_one_address_finish), activity.dragMenuListener);
        activity.homeItemView.setDeleteState(true);
        activity.companyItemView.setDeleteState(true);
    }
}
