/*
 * Reacts to a tap in the pay-method list by re-rendering the items with the tapped item's id as
 * the checked channel. It then logs a tracking event carrying the page and that id as pay_type.
 */
package com.kf.universal.auth.feature.verify.view;

import com.kf.universal.base.track.TrackHelper;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.view.signguide.ItemClickListener;

import java.util.HashMap;
import java.util.Map;

class PayItemSelectListener implements ItemClickListener {

    final UniversalVerifyView view;

    PayItemSelectListener(UniversalVerifyView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position, UniversalPayItemModel itemModel) {
        view.refreshPayItems(itemModel.id);
        Map<String, Object> params = new HashMap<>();
        params.put("page", "bubble");
        params.put("pay_type", itemModel.id);
        TrackHelper.track("kf_bubble_payWay_item_ck", params);
    }
}
