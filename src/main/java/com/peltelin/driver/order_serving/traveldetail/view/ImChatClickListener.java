/*
 * Click handler that opens an in-app chat with the passenger of one order from the trip detail
 * card. It copies the order's ids, status, chat key and product id, plus the passenger's nickname
 * and avatar, from the trip-info response into a new NOrderInfo. It then hands that object to the
 * owning OrderDetailView's presenter and logs the order id. The presenter is read at click time,
 * so it must be set before the user taps.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.text.TextUtils;
import android.view.View;

import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.util.EventTracker;

class ImChatClickListener implements View.OnClickListener {
    final OrderDetailView orderDetailView;

    final NTripInfoResponse.OrderInfo orderInfo;

    ImChatClickListener(final OrderDetailView view, NTripInfoResponse.OrderInfo info) {
        super();
        this.orderDetailView = view;
        this.orderInfo = info;
    }

    @Override
    public void onClick(View view) {
        // Without order details there is no order id or status to send, so the tap does nothing;
        // passenger is read below without a check and must be present.
        if(orderInfo.order_detail == null) {
            return;
        }

        // 行程详情页中打开IM聊天页面
        EventTracker.trackEvent("order_serving_more", orderInfo.order_detail.oid, orderInfo.order_detail.status);

        NOrderInfo order = new NOrderInfo();
        order.area = orderInfo.order_detail.area;
        order.strive_car_level = orderInfo.order_detail.strive_car_level;
        order.mStatus = orderInfo.order_detail.status;
        order.business_id = orderInfo.order_detail.bussines_id;
        // Both passenger_id and im_passenger_id take the chat passenger id from the response.
        order.passenger_id = orderInfo.im_passenger_id;
        order.im_passenger_id = orderInfo.im_passenger_id;
        order.mOrderId = orderInfo.order_detail.oid;
        order.imSecretKey = orderInfo.imSecretKey;
        order.mImProductId = orderInfo.imProductId;

        // 去掉昵称中的花括号
        String name = orderInfo.passenger.nickname;
        // Null or empty names skip the replace and are passed through as they are; a name "{abc}"
        // becomes "abc".
        if (!TextUtils.isEmpty(name)) {
            name = name.replace("{", "").replace("}", "");
        }
        order.mNickName = name;
        order.mPsgHeadUrl = orderInfo.passenger.headpic;
        this.orderDetailView.presenter.openChat(order);
        ApiLogger.getInstance().log("travel detail call im,oid=" + orderInfo.order_detail.oid);
    }
}
