package com.peltelin.driver.order_serving.tripend.view;

import com.peltelin.driver.order_serving.tripend.presenter.TripEndPagePresenter;

/**
 * The trip-end page of an order that was not cancelled: its activity, the page presenter and the
 * order shown, which its buttons' listeners read.
 */
public class TripEndNormalView {
    private final TripEndActivity activity;
    TripEndPagePresenter presenter;
    String orderId;

    public TripEndNormalView(TripEndActivity activity, TripEndPagePresenter presenter, String orderId) {
        this.activity = activity;
        this.presenter = presenter;
        this.orderId = orderId;
    }

    public TripEndActivity getActivity() {
        return activity;
    }
}
