package com.peltelin.driver.order_serving.serving.util;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.util.StringUtils;

/**
 * Shows the loading indicator for the order when the dialog reports back, unless the
 * callback concerns another order.
 */
final class OrderDialogCallback extends DialogServiceProvider.InterceptCallbackAdapter<Object> {

    final String     orderId;
    final NOrderInfo order;

    OrderDialogCallback(String orderId, NOrderInfo orderInfo) {
        this.orderId = orderId;
        this.order   = orderInfo;
    }

    @Override
    public void onAccess(String type, Object item, String action) {
        // Ignore callbacks meant for another order.
        if (!StringUtils.isEmpty(orderId) && !orderId.equals(order.mOrderId)) {
            return;
        }
        // The loading shows on the page on top.
        LoadingHelper.showLoading(BaseRawActivity.getTopActivity());
    }
}
