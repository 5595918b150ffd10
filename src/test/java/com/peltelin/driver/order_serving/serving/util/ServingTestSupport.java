package com.peltelin.driver.order_serving.serving.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.tools.utils.MainLooperWait;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test support of the order-serving tests: the serving page, the main looper, the orders they hold and the running-order results. */
public final class ServingTestSupport {

    private ServingTestSupport() {
    }

    /** Runs the main looper until done holds, five seconds at the most. */
    public static void settle(BooleanSupplier done) {
        MainLooperWait.waitFor(done, 5000);
    }

    /** The serving page of the order, opened from another page as the app does. */
    public static ActivityController<OrderServingActivity> openServingPage(String oid) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OrderServingActivity.start(home, oid, null);
        Intent started = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(OrderServingActivity.class, started).setup();
    }

    /** Destroys the page (when one was opened) and drops its order from the cache. */
    public static void closeServingPage(ActivityController<OrderServingActivity> controller, String oid) {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        OrderCache.getInstance().removeOrder(oid);
    }

    /** An order of the stand-in server in this status. */
    public static Map<String, Object> serverOrder(int status) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("status", status);
        return order;
    }

    /** The order as the serving page holds it in the cache. */
    static NOrderInfo cachedOrder(String oid, int status) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.mStatus = status;
        OrderCache.getInstance().saveOrder(order);
        return order;
    }

    /** Registers, on the app, a receiver that adds each running-order query's result (-1 failed, 0 none, 1 found) to results. */
    public static BroadcastReceiver runningOrderResults(List<Integer> results) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getIntExtra("param_running_order_result", 99));
            }
        };
        LocalBroadcastManager.getInstance(DriverApplication.getApplication())
                .registerReceiver(receiver, new IntentFilter("action_running_order_result"));
        return receiver;
    }

    /** The order ids of the local broadcasts of this action, as they come. */
    static List<String> broadcastOrderIds(Context context, String action) {
        List<String> oids = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                oids.add(intent.getStringExtra("params_oid"));
            }
        }, new IntentFilter(action));
        return oids;
    }
}
