/*
 * Requests the end-of-trip charge for a cached order and relays the result. finishOrder looks the
 * order up in OrderCache, shows loading and sends the end-charge request. The request's callback,
 * an OrderInfoCallback, reaches back into handleSuccess or handleFailure. On success the response
 * is packed into a Bundle under "params_end_charge_response", the key FinishOrderHelper reads its
 * fee items from, then handed to the listener and announced by a local broadcast.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.OrderStatusNotifier;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.request.OrderRequest;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtil2;

public class OrderEndHandler {

    private Activity activity;
    private NOrderInfo orderInfo;
    private IOrderServingCallbacks.OrderEndListener listener;

    public OrderEndHandler(Activity activity, IOrderServingCallbacks.OrderEndListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void finishOrder(String orderId) {
        // An empty id, a null activity or an order missing from the cache returns silently, with
        // no loading and no listener call.
        if (StringUtils.isEmpty(orderId) || activity == null) {
            return;
        }
        // Stored in a field so handleSuccess can read the order id later; a second finishOrder
        // call overwrites it.
        orderInfo = OrderCache.getInstance().getOrder(orderId);
        if (orderInfo == null) {
            return;
        }
        LoadingHelper.showLoading(activity);
        OrderRequest mRequest = new OrderRequest();
        mRequest.requestEndCharge(orderId, new OrderInfoCallback(this));
    }


    void handleFailure(BaseNetResponse result) {
        // The server's errmsg is shown when there is a result; a null result falls back to the
        // local network-error string.
        if (result != null) {
            ToastUtil2.show(result.errmsg);
        } else {
            ToastUtil2.show(R.string.driver_sdk_local_err_network);
        }
        if (listener != null) {
            listener.onOrderEndFailed(result);
        }
    }

    void handleSuccess(NOrderEndChargeResponse response) {
        // 费用核算成功
        ApiLogger.getInstance().info("> go finish order");
        // The bundle carries the whole response plus the order id, so the receiver can build the
        // finish request without a further lookup.
        Bundle bundle = new Bundle();
        bundle.putSerializable("params_end_charge_response", response);
        bundle.putString("params_oid", orderInfo.mOrderId);
        if (listener != null) {
            listener.onOrderEnd(bundle);
        }
        Intent intent = new Intent("action_end_charge_success");
        intent.putExtra("params_oid", orderInfo.mOrderId);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DriverApplication.getInstance())
                .sendBroadcast(intent);
        OrderStatusNotifier.getInstance().notifyChanged();
    }
}
