/*
 * A single shared instance applies a cancel locally. startCancel marks the cached order as
 * cancelled and then broadcasts the cancel inside the app, and onCancelServing later announces
 * that serving ended. The cache is updated before the broadcast, so a receiver that reads the
 * cache on hearing it already finds the cancelled status.
 */
package com.peltelin.driver.order_serving.cancel;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingConstants;
import com.didi.sdk.foundation.tools.BroadcastHelper;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * Carries out the driver's cancel the server accepted: the cached order becomes cancelled (7) and
 * the pages of the order hear "action_order_canceled_by_driver" with its id (params_oid).
 */
public final class CancelManager {

    static final int STATUS_CANCELLED = 7;
    private static final CancelManager INSTANCE = new CancelManager();

    private CancelManager() {
    }

    public static CancelManager getInstance() {
        return INSTANCE;
    }

    /**
     * The cancelled order is no longer served (its trip-end page let it go): the parts that follow
     * the serving page hear "action_order_serving_activity_finished".
     */
    public void onCancelServing() {
        BroadcastHelper.send(OrderServingConstants.Keys.ActionNames.ACTION_ORDER_SERVING_ACTIVITY_FINISHED);
    }

    public void startCancel(CancelParams params) {
        // params must not be null. Its orderId goes unchanged to both the cache and the broadcast
        // extra, even when it is null.
        OrderCache.getInstance().updateOrderStatus(params.orderId, STATUS_CANCELLED);
        Intent intent = new Intent("action_order_canceled_by_driver");
        intent.putExtra("params_oid", params.orderId);
        LocalBroadcastManager.getInstance(DriverApplication.getApplication()).sendBroadcast(intent);
    }
}
