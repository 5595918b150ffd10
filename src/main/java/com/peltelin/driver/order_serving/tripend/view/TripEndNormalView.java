/*
 * Binds the pay line of the activity's layout rather than a view of its own, so all its lookups go
 * through the activity. The detail presenter arrives through setPresenter. onPaymentReceived
 * rewrites the model's detail in place and rebinds, so later reads of the model see the payment
 * too.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndTextHelper;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelInfo;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndPagePresenter;

/**
 * The trip-end page of an order that was not cancelled: its activity, the page presenter and the
 * order shown, which its buttons' listeners read. Its pay line says whether the passenger has paid
 * (a tap opens the fee detail), and follows the passenger's payment when it arrives.
 */
public class TripEndNormalView implements TripEndDetailView {
    private final TripEndActivity activity;
    TripEndPagePresenter presenter;
    /**
     * The order the page stands for; setOrderSerial replaces it.
     */
    String orderId;
    /** The detail presenter, which hears the payments of the order while the page shows. */
    TripEndContract.TripEndPresenter detailPresenter;

    public TripEndNormalView(TripEndActivity activity, TripEndPagePresenter presenter, String orderId) {
        this.activity = activity;
        this.presenter = presenter;
        this.orderId = orderId;
    }

    @Override
    public TripEndActivity getActivity() {
        return activity;
    }

    @Override
    public void setPresenter(TripEndContract.TripEndPresenter presenter) {
        detailPresenter = presenter;
    }

    @Override
    public void bindDetail(TripEndCancelInfo detail) {
        TextView pay = activity.findViewById(R.id.trip_end_pay);
        // Each bind builds a new text and replaces the click listener, so a rebind after a payment
        // needs no other step.
        pay.setText(new TripEndTextHelper().getPayText(detail));
        pay.setOnClickListener(new FeeDetailClickListener(this));
    }

    @Override
    public void setOrderSerial(String orderSerial) {
        orderId = orderSerial;
    }

    @Override
    public void showDetailInfo(TripEndCancelInfo detail) {
        activity.findViewById(R.id.trip_end_pay).setVisibility(View.VISIBLE);
    }

    /** The passenger paid: the pay line says how (params_pay_status, params_pay_type_txt). */
    @Override
    public void onPaymentReceived(Intent intent) {
        // The detail must already be in the model. A missing params_pay_status counts as 1, and a
        // missing params_pay_type_txt leaves payTypeTxt null.
        TripEndCancelInfo detail = presenter.getModel().getDetail();
        detail.isPay = intent.getIntExtra("params_pay_status", 1);
        detail.payTypeTxt = intent.getStringExtra("params_pay_type_txt");
        bindDetail(detail);
    }
}
