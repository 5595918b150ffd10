/*
 * Click handler on the trip detail card. It records a tracking event for the order, asks the
 * owning OrderDetailView's presenter to open the serving page for that order id, and logs the id.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.view.View;

import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.util.EventTracker;

class PhoneCallClickListener implements View.OnClickListener {
    final OrderDetailView orderDetailView;

    final NTripInfoResponse.OrderInfo orderInfo;

    PhoneCallClickListener(final OrderDetailView view, NTripInfoResponse.OrderInfo info) {
        super();
        this.orderDetailView = view;
        this.orderInfo = info;
    }

    @Override
    public void onClick(View view) {
        // 行程详情打电话oid
        EventTracker.trackOrderEvent("order_serving_more", orderInfo.order_detail.oid, orderInfo.order_detail.status);
        this.orderDetailView.presenter.openServingPage(orderInfo.order_detail.oid);
        ApiLogger.getInstance().log("travel detail call phone,oid=" + orderInfo.order_detail.oid);
    }
}
