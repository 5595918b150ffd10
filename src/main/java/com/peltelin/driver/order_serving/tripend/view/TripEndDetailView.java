/*
 * A contract between the trip-end detail presenter and the page it fills: the presenter is handed
 * in, then binds the detail, may replace the order id with a serial, shows the detail, and passes
 * on payments of the shown order.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.content.Intent;

import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelInfo;

/**
 * The trip-end detail view of an order that was not cancelled, as the trip-end presenter drives
 * it: the detail, the order's serial and the passenger's payment when it arrives.
 */
public interface TripEndDetailView extends TripEndContract.TripEndHost {
    void setPresenter(TripEndContract.TripEndPresenter presenter);

    void bindDetail(TripEndCancelInfo detail);

    void setOrderSerial(String orderSerial);

    void showDetailInfo(TripEndCancelInfo detail);

    /** The "ACTION_GET_PAYMENT" broadcast of the order shown. */
    void onPaymentReceived(Intent intent);
}
