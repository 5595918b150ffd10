/*
 * Runs the bill page of an ended charge. On create it binds the page to the bill read from its own
 * arguments. On confirmation it hands the cached order and those same arguments to
 * FinishOrderHelper, with a TripEndCallback tied to that order and the hosting activity.
 */
package com.peltelin.driver.order_serving.orderbill.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.orderbill.model.BillInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.FinishOrderHelper;
import com.peltelin.driver.order_serving.serving.util.TripEndCallback;

/**
 * The presenter of the bill page of an ended charge: the page lists the bill's fees, and the
 * driver's confirmation finishes the order with them, after which its trip-end page opens.
 */
public class OrderBillPresenter extends BaseBillPresenter {

    public OrderBillPresenter(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView.bindPresenter(BillInfo.from(mArguments));
    }

    /** The edited value is already in the bill's fee item, which the finish sends. */
    @Override
    public void onBillItemChanged() {
    }

    /** The driver confirmed the bill (the slide): the order finishes with its fees. */
    public void finishOrder() {
        // Unlike onBackClick, this assumes an attached view. The cast below needs an
        // OrderServingActivity host and throws ClassCastException in any other activity.
        FragmentActivity activity = mView.getActivity();
        NOrderInfo order = OrderCache.getInstance().getOrder(mArguments.getString("params_oid"));
        // NOrderFinishResponse.select_type is a mutable static field read at the moment of this
        // call, so the request takes whatever value it holds then (0 if never assigned).
        new FinishOrderHelper(activity, order, new TripEndCallback(order, (OrderServingActivity) activity),
                mArguments, null, null, NOrderFinishResponse.select_type).finishOrder();
    }
}
