package com.peltelin.driver.order_serving.serving.util;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.order_serving.serving.model.NRunningOrderResponse;
import com.peltelin.driver.util.StringUtils;

/**
 * Resolves the running-order query and reports the outcome to the optional listener
 * and the running-order manager.
 */
final class RunningOrderCallback implements NetCallback<NRunningOrderResponse> {

    final RunningOrderManager.RunningOrderListener listener;

    RunningOrderCallback(RunningOrderManager.RunningOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(String url, BaseNetResponse error) {
        RunningOrderManager.running = false;
        if (listener != null) {
            listener.onCancel();
        }
        // sendResultBroadcast codes: -1 error, 0 no running order, 1 running order found.
        RunningOrderManager.sendResultBroadcast(-1);
    }

    @Override
    public void onSuccess(String url, NRunningOrderResponse response) {
        if (response == null || response.errno != 0) {
            RunningOrderManager.running = false;
            if (listener != null) {
                listener.onCancel();
            }
            RunningOrderManager.sendResultBroadcast(-1);
            return;
        }

        // A successful response with no data or an empty oid means the driver has no running
        // order.
        if (response.mData == null || StringUtils.isEmpty(response.mData.oid)) {
            RunningOrderManager.running = false;
            if (listener != null) {
                listener.onFinish();
            }
            RunningOrderManager.sendResultBroadcast(0);
            return;
        }

        final String orderId = response.mData.oid;
        // Only type 0 hands the order to startServing, which takes over the flag; every
        // other type clears it here.
        if (response.mData.type == 0) {
            RunningOrderManager.startServing(orderId);
        } else {
            RunningOrderManager.running = false;
        }
        if (listener != null) {
            // The listener hears about any running order, whatever its type.
            listener.onFinish(response.mData.oid);
        }
        RunningOrderManager.sendResultBroadcast(1);
    }
}
