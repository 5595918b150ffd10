/*
 * Sends the driver's finish-trip request for one order and applies the outcome locally.
 * finishOrder stamps the end time on the order, saves it to the order cache, shows loading and
 * builds a request. The request carries the order id, the end time in seconds, the optional button
 * token, strategy and select type, and each fee item from the end-charge response passed in the
 * extras bundle. A FinishOrderCallback wrapping this helper receives the reply and enters through
 * handleFinishSuccess or handleFinishFail. Success marks the order status 5, broadcasts, runs the
 * caller's callback and drops the order from the cache. Failure shows a toast or an error dialog
 * and calls onFailure.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.OrderStatusNotifier;
import com.didi.sdk.business.api.broadorder.BroadOrderServiceProxy;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequest;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.request.OrderRequest;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.TimeUtil;
import com.peltelin.driver.util.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

public class FinishOrderHelper {

    FragmentActivity activity;
    NOrderInfo orderInfo;
    private IOrderServingCallbacks.ITripEndCallback callback;

    Bundle bundle;
    /**
     * Read from the extras under "params_end_charge_response"; it stays null when there are no
     * extras or no such key, and the request then carries no fee items.
     */
    private NOrderEndChargeResponse endChargeResponse;

    private final String strategyType;
    private final String buttonToken;
    /**
     * Sent only when it differs from NOrderFinishResponse.select_type, so passing that value
     * leaves the parameter out.
     */
    private final int selectType;

    public FinishOrderHelper(FragmentActivity activity,
                             NOrderInfo orderInfo,
                             IOrderServingCallbacks.ITripEndCallback callback,
                             Bundle extraData, String strategyType, String buttonToken, int selectType) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
        if (extraData != null) {
            bundle = extraData;
            endChargeResponse = (NOrderEndChargeResponse) extraData.getSerializable("params_end_charge_response");
        }
        this.strategyType = strategyType;
        this.buttonToken = buttonToken;
        this.selectType = selectType;
    }

    public void finishOrder() {
        if (orderInfo == null || activity == null) {
            return;
        }
        // Must come before building the request, because dest_timestamp is read from the mEndTime
        // set here.
        prepareFinish();
        OrderStatusNotifier.getInstance().notifyChanged();
        LoadingHelper.showLoading(activity);
        sendFinishRequest();
    }

    private void sendFinishRequest() {
        NetRequest finishRequest = buildFinishRequest();
        // Building returns null only when orderInfo is null, and then the loading indicator shown
        // by finishOrder has to be hidden here.
        if (finishRequest == null) {
            LoadingHelper.hideLoading();
            return;
        }
        new OrderRequest().sendFinishOrder(finishRequest, new FinishOrderCallback(this));
    }


    /**
     * isErrNoNotEqualsZero selects the message path: false always gives the generic network-error
     * toast, while true prefers the server's errmsg.
     */
    void handleFinishFail(BaseNetResponse result, boolean isErrNoNotEqualsZero) {
        ApiLogger.getInstance().info("FinishOrderUtil handleFinishOrderFail " + ( result != null ? (result.errno + "|" + result.errmsg) : ("NULL" + "isErrNoNotEqualsZero:" + isErrNoNotEqualsZero)));
        showFinishFailure(result, isErrNoNotEqualsZero);
    }

    private void showFinishFailure(BaseNetResponse result, boolean isErrNoNotEqualsZero) {
        String toastMsg = StringUtils.getString(DriverApplication.getInstance(), R.string.driver_sdk_network_error);
        LoadingHelper.hideLoading();

        // With the flag true and a non-null result with an empty errmsg, no toast and no dialog
        // appear; only the loading is hidden and the callback gets onFailure.
        if (!isErrNoNotEqualsZero) {
            ToastUtil2.show(toastMsg);
        } else {
            if (result != null && !StringUtils.isEmpty(result.errmsg)) {
                toastMsg = result.errmsg;
                ToastUtil2.show(toastMsg);
            }
            // A null result with the flag true shows the network-error text in a dialog instead of
            // a toast.
            if (result == null) {
                LoadingHelper.showErrorDialog(toastMsg, activity);
            }
        }
        if (callback != null) {
            callback.onFailure(result);
        }
    }

    /**
     * The status is written before observers are notified and the callback runs, and the cache
     * entry is removed last, so a cache read during those steps still finds the order with status
     * 5.
     */
    void handleFinishSuccess(NOrderFinishResponse response) {
        markOrderFinished();
        OrderStatusNotifier.getInstance().notifyChanged();
        sendFinishBroadcast();
        notifyFinishCallback(response);
        OrderCache.getInstance().removeOrder(orderInfo.mOrderId);
    }

    private void sendFinishBroadcast() {
        ApiLogger.getInstance().info("FinishOrderUtil ------ sendFinishOrderBroadcast()");
        Application context = DriverApplication.getInstance().getApplication();
        Intent intent1 = new Intent("action.get.dayinfo");
        // The first broadcast is queued; the second uses sendBroadcastSync, so its receivers run
        // before this method returns and before the cache entry is removed.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
        Intent intent = new Intent("action_order_finish_success");
        intent.putExtra("order_passenger_id", orderInfo.passenger_id);
        intent.putExtra("im_product_id", orderInfo.mImProductId);
        intent.putExtra("params_oid", orderInfo.mOrderId);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent);
    }

    private void notifyFinishCallback(NOrderFinishResponse response) {
        if (callback != null) {
            callback.onSuccess(response);
        } else {
            ApiLogger.getInstance().info("FinishOrderUtil CallBack NULL  mCallBack = " + callback);
            ApiLogger.getInstance().error("FinishOrderUtil CallBack NULL  mCallBack = " + callback);
        }

        // Observers are notified again here, the third notification in a successful finish after
        // those in finishOrder and handleFinishSuccess.
        BroadOrderServiceProxy.getInstance().setOrderStatus(1);
        OrderStatusNotifier.getInstance().notifyChanged();
        ApiLogger.getInstance().info("dFinishOrder  handleFinishOrderResultSuccess");
    }

    private void markOrderFinished() {
        if (orderInfo == null) {
            return;
        }
        // Writing to both the in-memory order and the cache keeps the two copies in agreement.
        orderInfo.mStatus = 5;
        OrderCache.getInstance().updateOrderStatus(orderInfo.mOrderId, orderInfo.mStatus);
    }

    private void prepareFinish() {
        StringBuilder sb = new StringBuilder("finish order clicked");
        orderInfo.mLocalOrderData.mEndTime = TimeUtil.now();
        OrderCache.getInstance().saveOrder(orderInfo);
        ApiLogger.getInstance().info(sb.toString());
        ApiLogger.getInstance().info(">>order done, try to send finish order");
    }

    private NetRequest buildFinishRequest() {
        if (orderInfo == null) {
            return null;
        }
        NetRequest.Builder paramsBuilder = new NetRequest.Builder();
        paramsBuilder.setPath("dFinishOrder/index")
                .addParam("oid", orderInfo.mOrderId)
                .addParam("dest_timestamp", orderInfo.mLocalOrderData.mEndTime / 1000);

        // A null or empty token or strategy type is left out of the request entirely.
        if (!StringUtils.isEmpty(buttonToken)) {
            paramsBuilder.addParam("button_token", buttonToken);
        }
        if (!StringUtils.isEmpty(strategyType)) {
            paramsBuilder.addParam("strategy_type", strategyType);
        }
        if (selectType != NOrderFinishResponse.select_type) {
            paramsBuilder.addParam("select_type", selectType);
        }

        // Each of these three checks ends the build early with only the basic parameters, when the
        // response, its data or its bill list is missing or empty.
        if (endChargeResponse == null) {
            return paramsBuilder.build();
        }

        if (endChargeResponse.mData == null || endChargeResponse.mData.bill_info == null) {
            return paramsBuilder.build();
        }

        int count = endChargeResponse.mData.bill_info.size();
        if (count <= 0) {
            return paramsBuilder.build();
        }

        Map<Object, Object> feeMap = new HashMap<Object, Object>();

        // 每一项费用都作为请求参数带上
        NOrderEndChargeResponse.OrderFeeInfo feeInfo;
        // Each non-null bill entry becomes its own request parameter named by fee_key; null
        // entries are skipped.
        for (int i = 0; i < count; ++i) {
            feeInfo = endChargeResponse.mData.bill_info.get(i);
            if (feeInfo != null) {
                paramsBuilder.addParam(feeInfo.fee_key, feeInfo.fee_value);
                feeMap.put(feeInfo.fee_key, feeInfo.fee_value);
            }
        }
        return paramsBuilder.build();
    }

}
