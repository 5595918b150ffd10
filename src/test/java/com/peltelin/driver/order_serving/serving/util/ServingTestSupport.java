package com.peltelin.driver.order_serving.serving.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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

/** Test support of the order-serving tests: the serving page, the main looper, the orders they hold. */
public final class ServingTestSupport {

    private ServingTestSupport() {
    }

    /** Runs the main looper until done holds, five seconds at the most. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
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
