/*
 * Queries the driver's in-progress order through OrderRequest and hands the result to
 * RunningOrderCallback, which wraps the listener. Results go out as a local broadcast carrying an
 * exit code. A non-empty order id can be put into serving through ServingManager.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Intent;

import com.didi.sdk.business.api.serving.ServingManager;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.serving.request.OrderRequest;
import com.peltelin.driver.util.StringUtils;

/**
 * 查询进行中的订单
 */
public final class RunningOrderManager {

    /**
     * Set to true when a query starts. This class never clears it, but the field is
     * package-private, so other classes in this package can.
     */
    static boolean running = false;

    public static boolean isRunning() {
        return running;
    }

    public static void startRunningOrder(RunningOrderListener listener) {
        running = true;
        new OrderRequest().execute(new RunningOrderCallback(listener));
    }

    static void sendResultBroadcast(int exitCode) {
        Intent intent = new Intent("action_running_order_result");
        intent.putExtra("param_running_order_result", exitCode);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DriverApplication.getInstance().getApplicationContext())
                             .sendBroadcast(intent);
    }

    static void startServing(String oid) {
        if (!StringUtils.isEmpty(oid)) {
            ServingManager.getInstance()
                         .startServing(oid, true, new ResetFlagCallback());
        }
    }

    private RunningOrderManager() {

    }

    public interface RunningOrderListener {
        void onCancel();

        void onFinish();

        void onFinish(String oid);
    }
}
