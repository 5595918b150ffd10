/*
 * Receives the end-charge reply, hides the loading shown for it, and calls exactly one of the
 * handler's two methods. A reply counts as success only when it is non-null with errno 0; a
 * network failure and a refused reply both go to failure.
 */
package com.peltelin.driver.order_serving.serving.util;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;

/**
 * Bridges the end-charge network response to the {@link OrderEndHandler},
 * mapping a response with errno 0 to the success path.
 */
class OrderInfoCallback implements NetCallback<NOrderEndChargeResponse> {

    /**
     * The handler gets one call per reply, either handleSuccess or handleFailure, never both.
     */
    final OrderEndHandler callback;

    OrderInfoCallback(OrderEndHandler callback) {
        this.callback = callback;
    }

    /**
     * The loading indicator is hidden before handing off on both paths, so the handler never sees
     * it still showing.
     */
    @Override
    public void onFailure(String url, BaseNetResponse response) {
        // Request failed.
        LoadingHelper.hideLoading();
        // handleFailure receives network failures and refused replies alike, so it must accept
        // whatever response arrives, including null from the success path.
        callback.handleFailure(response);
    }

    @Override
    public void onSuccess(String url, NOrderEndChargeResponse response) {
        // A response arrived; the error code lives in the body.
        LoadingHelper.hideLoading();
        // A delivered response still counts as failure when it is null or its errno is non-zero.
        if (response != null && response.errno == 0) {
            // For example, errno 0 with a body arrives here.
            callback.handleSuccess(response);
        } else {
            // For example, a null reply or errno 1 arrives here as a failure, even though the
            // network call succeeded.
            callback.handleFailure(response);
        }
    }
}
