/*
 * Handles one push message type. It checks the JSON, writes the new status into OrderCache, then
 * sends an in-process local broadcast so that open pages of that order can react. The cache is
 * updated before the broadcast, so receivers that read OrderCache already see the new status.
 */
package com.peltelin.driver.order_serving.push;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.push.didi.listener.UnifyJsonDiPushListener;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.json.JSONObject;

/**
 * Hears the status changes of an order in service that come from the other side (msg_type
 * "hh_order_status", body {oid, status}): the cached order takes the status, and the pages of the
 * order hear "action_order_cancel_by_passenger" for a cancel (7, 11, 12) or
 * "action_order_status_changed" for any other status.
 */
public class OrderServingPushListener extends UnifyJsonDiPushListener {

    public static final String MSG_TYPE = "hh_order_status";

    public OrderServingPushListener() {
        super(MSG_TYPE);
    }

    @Override
    public void onReceive(JSONObject data) {
        // A null payload and a missing oid both fail the isEmpty test below, so data is never read
        // when it is null.
        String oid = data == null ? "" : data.optString("oid");
        if (oid.isEmpty() || !data.has("status")) {
            return;
        }
        // status has been checked as present; optInt coerces a numeric string such as "7" to 7 and
        // gives 0 for a value that is not a number.
        int status = data.optInt("status");
        OrderCache.getInstance().updateOrderStatus(oid, status);
        boolean cancelled = status == 7 || status == 11 || status == 12;
        Intent intent = new Intent(cancelled ? "action_order_cancel_by_passenger" : "action_order_status_changed");
        intent.putExtra("params_oid", oid);
        // o_state carries the status as a string, so 4 becomes "4".
        intent.putExtra("o_state", String.valueOf(status));
        // LocalBroadcastManager delivers only inside this app process; the application context
        // lets the listener send with no page open.
        LocalBroadcastManager.getInstance(DriverApplication.getApplication()).sendBroadcast(intent);
    }
}
