/*
 * Starts two order network calls: queryOrderStatus fetches pre-cancel information for an order,
 * and requestCancelInfo sends the cancel-order request with a reason id.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Context;

import com.didi.sdk.business.api.LoadingService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.order_serving.api.CancelOrderApi;
import com.peltelin.driver.order_serving.api.PreCancelInfoApi;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.CancelInfoResponse;

public class OrderServingRequests {

    public static void queryOrderStatus(Context context, String oid) {
        new PreCancelInfoApi().fetchPreCancelInfo(oid,
                new PreCancelInfoCallback(oid, context));
    }

    public static void requestCancelInfo(String oid, String reasonId,
                                         NetCallback<CancelInfoResponse> callback) {
        BaseRawActivity activity = BaseRawActivity.getCurrentActivity();
        // The loading indicator is shown on the current activity before the request is sent, and
        // that activity is passed to CancelInfoCallback along with the caller's callback.
        LoadingService.getInstance().showLoading(activity, false);
        new CancelOrderApi().cancelOrder(oid, reasonId, new CancelInfoCallback(activity, callback, oid));
    }

}
