/*
 * Handles taps on the company row in CommonAddressActivity. A tap first closes an open drag or
 * hides the delete state, and only a tap on a resting row opens the address picker for a company
 * address.
 */
package com.sdk.address.address.view;

import android.view.View;

import com.sdk.address.AddressNavigator;
import com.sdk.address.address.AddressException;
import com.sdk.poibase.AddressParam;

/**
 * 公司地址item点击事件
 */
class SearchCityClickListener implements View.OnClickListener {
    final CommonAddressActivity activity;
    SearchCityClickListener(CommonAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.companyItemView.isDragOpened()) {
            activity.companyItemView.slideToOrigin();
        } else  if (activity.companyItemView.getDeleteState()) {
            activity.companyItemView.slideToHidden();
        } else {
            // Changes go to the object returned by copyParam rather than to activity.addressParam
            // itself.
            AddressParam addressParam = activity.addressParam.copyParam();
            // A negative city id takes the target address city when that id is positive. For
            // example, -1 with target 5 becomes 5, while -1 with target 0 stays -1.
            if (addressParam.city_id < 0
                    && addressParam.targetAddress != null && addressParam.targetAddress.city_id > 0) {
                addressParam.city_id = addressParam.targetAddress.city_id;
            }
            addressParam.addressType = 4;
            try {
                // 102 equals REQUEST_CODE_EDIT, so a RESULT_OK return triggers the refetch in
                // onActivityResult.
                AddressNavigator.getInstance(activity).navigate(activity, addressParam, 102, false);
            } catch (AddressException e) {
                e.printStackTrace();
            }
        }
    }
}
