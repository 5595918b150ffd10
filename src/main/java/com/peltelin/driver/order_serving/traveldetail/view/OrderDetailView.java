/*
 * Fills one order card from an OrderInfo: the passenger name, the route, chat and call listeners,
 * a cancel countdown and a freshly built row of operation buttons. bindOrderInfo may run again on
 * the same view, so it first stops the previous countdown and clears the previous buttons.
 * onDetachedFromWindow stops the countdown when the card leaves the window. The presenter must be
 * set before binding, because each operation button takes it at bind time.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailContract;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

/**
 * The card of one order of the trip: the passenger, the route, chat and call buttons, the free
 * cancel countdown and a button for each operation.
 */
public class OrderDetailView extends FrameLayout {

    TravelDetailContract.Presenter presenter;
    private OrderCountDownTimer countDownTimer;

    public OrderDetailView(Context context) {
        super(context);
        inflate(context, R.layout.travel_detail_order_view, this);
    }

    public void setPresenter(TravelDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * An OrderInfo without order_detail is ignored, which leaves the card as the last bind left
     * it, running countdown included.
     */
    public void bindOrderInfo(NTripInfoResponse.OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.order_detail == null) {
            return;
        }
        NTripInfoResponse.OrderDetail detail = orderInfo.order_detail;
        TextView name = findViewById(R.id.travel_detail_passenger_name);
        name.setText(orderInfo.passenger != null ? orderInfo.passenger.nickname : null);
        TextView route = findViewById(R.id.travel_detail_route);
        route.setText(getResources().getString(R.string.travel_detail_route, detail.from_name, detail.to_name));
        findViewById(R.id.travel_detail_im).setOnClickListener(new ImChatClickListener(this, orderInfo));
        findViewById(R.id.travel_detail_phone).setOnClickListener(new PhoneCallClickListener(this, orderInfo));

        TextView cancelDesc = findViewById(R.id.travel_detail_cancel_desc);
        // Only one countdown may write into cancelDesc; without cancelling here, a rebind would
        // leave the old timer ticking over the new text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        cancelDesc.setText(orderInfo.cancel_desc);
        // cancel_countdown is in seconds: 90 starts a 90000 ms timer with a 1000 ms tick, while
        // zero or less just shows cancel_desc as it is.
        if (orderInfo.cancel_countdown > 0) {
            countDownTimer = new OrderCountDownTimer(this, orderInfo.cancel_countdown * 1000, 1000,
                    cancelDesc, orderInfo.cancel_desc);
            countDownTimer.start();
        }

        LinearLayout operationsLayout = findViewById(R.id.travel_detail_operations);
        // Cleared first so a rebind replaces the buttons instead of appending to them.
        operationsLayout.removeAllViews();
        if (orderInfo.operations != null) {
            for (NTripInfoResponse.Operation operation : orderInfo.operations) {
                TextView button = (TextView) inflate(getContext(), R.layout.travel_detail_operation_item, null);
                button.setText(operation.text);
                button.setOnClickListener(new TravelDetailFragment.OperationClickListener(operation, presenter, detail.oid));
                operationsLayout.addView(button);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDetachedFromWindow();
    }
}
