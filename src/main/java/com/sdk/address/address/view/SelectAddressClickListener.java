/*
 * Handles a click on the home row of the common-address screen. An open or delete-marked row is
 * slid back first; otherwise an address picker is opened with request code 101.
 */
package com.sdk.address.address.view;

import android.view.View;

import com.sdk.address.AddressNavigator;
import com.sdk.address.address.AddressException;
import com.sdk.poibase.AddressParam;

class SelectAddressClickListener implements View.OnClickListener{
    final CommonAddressActivity activity;


    SelectAddressClickListener(CommonAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Order matters: a row dragged open is closed before the delete-state check, so one click
        // only undoes one level of editing.
        if (this.activity.homeItemView.isDragOpened()) {
            this.activity.homeItemView.slideToOrigin();
        } else if (this.activity.homeItemView.getDeleteState()) {
            this.activity.homeItemView.slideToHidden();
        } else {
            // 非编辑状态下点击
            final AddressParam param = this.activity.addressParam.copyParam();
            param.addressType = 3;
            // 未指定城市时使用目标地址的城市
            if((param.city_id<0)&&(param.targetAddress!=null)&&(param.targetAddress.city_id>0)){
                param.city_id=param.targetAddress.city_id;
            }

            AddressNavigator navigator = AddressNavigator.getInstance(this.activity);
            try {
                navigator.navigate(this.activity, param, 101, false);
            } catch (AddressException e) {
                e.printStackTrace();
            }

        }
    }
}
