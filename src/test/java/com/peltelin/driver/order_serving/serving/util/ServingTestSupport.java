/*
 * Static helpers shared by the order-serving tests. They settle the main looper, open or close
 * OrderServingActivity from the launcher or from another page, find and drag a SliderBottom by
 * touch events, and build server order maps and cache entries. They also collect local broadcasts.
 * The launcher path sets the static launched flag, which closeServingPage reads so that AppHost is
 * closed exactly once for each launch. The order and broadcast helpers write to OrderCache and
 * LocalBroadcastManager, which the callers clear in their teardown.
 */
package com.peltelin.driver.order_serving.serving.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.tools.utils.MainLooperWait;
import com.peltelin.driver.AppHost;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test support of the order-serving tests: the serving page, the main looper, the orders they hold and the running-order results. */
public final class ServingTestSupport {

    /**
     * The private constructor leaves only the static helpers.
     */
    private ServingTestSupport() {
    }

    /** Runs the main looper until done holds, five seconds at the most. */
    public static void settle(BooleanSupplier done) {
        MainLooperWait.waitFor(done, 5000);
    }

    /** Whether the last serving page was opened from the launcher, whose home page then runs too. */
    private static boolean launched;

    /**
     * The serving page the app opens from its launcher for the order the server holds as the
     * driver's running one (oid), once its passenger card shows.
     */
    public static ActivityController<OrderServingActivity> openServingPage(String oid) throws Exception {
        AppHost.launch();
        // Set before the checks below, so that closeServingPage still closes the app when the open
        // throws.
        launched = true;
        // Any other pages the launcher started, such as its home page, are passed over here.
        Intent started = nextStarted(OrderServingActivity.class);
        // A missing intent or another order's intent fails the test, and the message includes the
        // intent found.
        if (started == null || !oid.equals(started.getStringExtra("params_oid"))) {
            throw new AssertionError("the launcher opened no serving page of " + oid + ": " + started);
        }
        ActivityController<OrderServingActivity> controller =
                Robolectric.buildActivity(OrderServingActivity.class, started).setup();
        // The wait ends once more_operate_tv can be found, which is taken as the sign that the
        // page has built its card.
        settle(() -> controller.get().findViewById(R.id.more_operate_tv) != null);
        return controller;
    }

    /** The serving page of the order, opened from another of the app's pages (as its router does). */
    public static ActivityController<OrderServingActivity> openServingPageFromPage(String oid) {
        // A bare Activity serves as the page that starts the serving page, and its started intent
        // is taken straight away.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OrderServingActivity.start(from, oid, null);
        return Robolectric.buildActivity(OrderServingActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** The next page the app started that is of this class (earlier ones are passed over), or null. */
    public static Intent nextStarted(Class<?> page) {
        Intent next;
        // Each getNextStartedActivity call takes an intent off the queue, so skipped intents are
        // gone for later calls; the loop ends when the queue is empty.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents without a component never match.
            if (next.getComponent() != null && page.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Destroys the page (when one was opened) and the launched app, and drops its order. */
    public static void closeServingPage(ActivityController<OrderServingActivity> controller, String oid)
            throws InterruptedException {
        if (controller != null) {
            // Pause, stop and destroy run in the order the activity lifecycle requires.
            controller.pause().stop().destroy();
        }
        if (launched) {
            AppHost.close();
            launched = false;
        }
        // The cache entry and the serving status are cleared even when no page was opened.
        OrderCache.getInstance().removeOrder(oid);
        ServingManager.getInstance().setServingStatus(null);
    }

    /** The first slider shown under root (the serving page's end-charge bar, the bill's confirm). */
    public static SliderBottom slider(View root) {
        // The search goes depth-first in child order, and a hidden view skips everything under it,
        // so the first visible slider reached wins.
        if (root instanceof SliderBottom && root.getVisibility() == View.VISIBLE) {
            return (SliderBottom) root;
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                SliderBottom found = slider(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The driver's finger on the slider's track, from its start to toX, and let go. */
    public static void slide(View track, float toX) {
        // t is both the down time and the start of the gesture, with the move at t+50 and the
        // release at t+100. All three points have y = 10, and x runs from 0 to toX.
        long t = SystemClock.uptimeMillis();
        track.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 10f, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 10f, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 10f, 0));
        // Runs the main-looper work that falls due within 300 ms of the release, so its effects
        // can be asserted right away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The slider slid all the way (its track is its second child). */
    public static void slideToTheEnd(SliderBottom slider) {
        // 100000 lies far beyond any track width, so the drag ends past the track's end whatever
        // its layout.
        slide(slider.getChildAt(1), 100000f);
    }

    /** An order of the stand-in server in this status. */
    public static Map<String, Object> serverOrder(int status) {
        // A LinkedHashMap keeps its keys in insertion order; callers may add keys after "status".
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("status", status);
        return order;
    }

    /** The order as the serving page holds it in the cache. */
    static NOrderInfo cachedOrder(String oid, int status) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.mStatus = status;
        // Saved in the OrderCache singleton, so callers must remove the entry in teardown.
        OrderCache.getInstance().saveOrder(order);
        return order;
    }

    /** Registers, on the app, a receiver that adds each running-order query's result (-1 failed, 0 none, 1 found) to results. */
    public static BroadcastReceiver runningOrderResults(List<Integer> results) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default of 99 tells a broadcast without the extra apart from the three real
                // results.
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
        // LocalBroadcastManager delivers its async broadcasts on the main looper, so the list
        // fills only as the looper runs.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                oids.add(intent.getStringExtra("params_oid"));
            }
        }, new IntentFilter(action));
        return oids;
    }
}
