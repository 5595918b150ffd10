/*
 * Controls the serving page's view state. The constructor only wires the parts, and onViewAttached
 * adds the bars, registers the fragment callbacks and the receiver, and sets the first visibility;
 * onDestroy unregisters both. The end-charge bar's visibility is worked out in one place,
 * refreshEndCharge, from the cached order's status and the bill presenter's flag. Status
 * broadcasts and bill-page events both call back into that method. A slide on the bar starts the
 * end charge, and broadcasts about the page's order can close the activity.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.foundation.tools.BroadcastHelper;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.cancel.CancelManager;
import com.peltelin.driver.order_serving.modifydestination.widget.ModifyDestinationWidget;
import com.peltelin.driver.order_serving.orderbill.OrderBillFragment;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.OrderEndHandler;
import com.peltelin.driver.order_serving.serving.util.PageRouter;
import com.peltelin.driver.order_serving.serving.util.ServingCallbackAdapter;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;

/**
 * The serving page's controller: its activity, the container the end-charge bar and the
 * destination-change bar show in, the recording entry, and whether the route flow shows. It
 * follows the broadcasts of the page's order: a status change, its cancel and its finish.
 */
public class BaseViewController {
    /** Shared by all controllers: a destination change is being handled. */
    static boolean isModifyingDestination;
    /** The trip status (passenger aboard) in which the charge can be ended. */
    private static final int STATUS_ON_TRIP = 4;

    /**
     * Every flow here reads the page's order id from this activity.
     */
    final OrderServingActivity activity;
    final ViewGroup container;
    final ModifyDestinationWidget modifyDestinationManager;
    /** Set once the recording entry is placed; null until then. */
    RecordingNavigator recordingNavigator;
    boolean flowMapShowing;
    /** Follows the bill page opened over the serving page. */
    final OrderBillView orderBillView = new OrderBillView(this);
    private final FragmentCallbacks fragmentCallbacks = new FragmentCallbacks(this);
    private final BroadcastReceiver receiver = new ViewControllerReceiver(this);
    private SliderBottom endChargeBar;

    /**
     * Only the destination widget is built here. The bars, the receiver and the fragment callbacks
     * wait for onViewAttached.
     */
    public BaseViewController(OrderServingActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        this.modifyDestinationManager = new ModifyDestinationWidget(new ContactServiceListener(this));
    }

    /** The page shows its order: the end-charge bar and the destination-change bar join it. */
    public void onViewAttached() {
        // The bar exists before the receiver and the fragment callbacks are registered, so neither
        // can reach refreshEndCharge while endChargeBar is still null.
        endChargeBar = new SliderBottom(activity);
        endChargeBar.setSliderText(activity.getString(R.string.serving_end_charge_slide));
        // A completed slide calls endCharge.
        endChargeBar.setViewListener(this::endCharge);
        container.addView(endChargeBar);
        modifyDestinationManager.attach(container);
        // false limits the callbacks to fragments held directly by the activity's manager, and not
        // to their child fragments.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
        BroadcastHelper.registerReceiver(receiver, "action_order_status_changed",
                "action_order_canceled_by_driver", "action_order_cancel_by_passenger", "action_order_finish_success");
        // Sets the bar's first visibility from the order as it is cached now.
        refreshEndCharge();
    }

    public void onDestroy() {
        // Unregisters what onViewAttached registered. The bar stays in the container.
        BroadcastHelper.unregisterReceiver(receiver);
        activity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        modifyDestinationManager.destroy();
    }

    /** The driver slid the end-charge bar: the server bills the order and its bill opens. */
    void endCharge() {
        // Each slide builds a new handler and reads the order id at that moment.
        new OrderEndHandler(activity, new ServingCallbackAdapter(activity)).finishOrder(activity.getOrderId());
    }

    /** The charge can be ended on the trip, while no bill page shows. */
    void refreshEndCharge() {
        NOrderInfo order = OrderCache.getInstance().getOrder(activity.getOrderId());
        // An order missing from the cache counts as off the trip, so the bar hides.
        boolean onTrip = order != null && order.mStatus == STATUS_ON_TRIP;
        // For example, status 4 with no bill shows the bar, while status 4 with the bill open, or
        // any other status, hides it.
        endChargeBar.setVisibility(onTrip && !orderBillView.getPresenter().billShowing ? View.VISIBLE : View.GONE);
    }

    /** The bottom bar's result (the order's end charge) opens the bill page over the serving page. */
    static void handleBottomBarBundle(BaseViewController controller, Bundle bundle) {
        // A controller without an activity opens nothing.
        if (controller.activity != null) {
            PageRouter.route(OrderBillFragment.class, bundle, controller.activity.getPageNavigator());
        }
    }

    /**
     * A broadcast of the page's order: a status change shows or hides the end charge; a finish
     * closes the page (its trip-end page follows); a cancel, by the driver or the passenger, ends
     * the serving and closes the page.
     */
    static void handleBroadcast(BaseViewController controller, Intent intent) {
        // Broadcasts for other orders are ignored. TextUtils.equals treats two nulls as equal, so
        // a broadcast with no params_oid passes when the page's id is also null.
        if (!TextUtils.equals(intent.getStringExtra("params_oid"), controller.activity.getOrderId())) {
            return;
        }
        switch (intent.getAction()) {
            case "action_order_status_changed":
                // Only the bar's visibility is recomputed, from the status the cache already
                // holds.
                controller.refreshEndCharge();
                break;
            case "action_order_finish_success":
                controller.activity.finish();
                break;
            case "action_order_canceled_by_driver":
            case "action_order_cancel_by_passenger":
                // The serving status is cleared and the cancel manager is told before the activity
                // closes.
                ServingManager.getInstance().setServingStatus(null);
                CancelManager.getInstance().onCancelServing();
                controller.activity.finish();
                break;
            default:
                break;
        }
    }
}
