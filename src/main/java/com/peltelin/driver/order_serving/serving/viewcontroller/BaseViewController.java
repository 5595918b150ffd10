package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.os.Bundle;
import android.view.ViewGroup;

import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.modifydestination.widget.ModifyDestinationWidget;
import com.peltelin.driver.order_serving.orderbill.OrderBillFragment;
import com.peltelin.driver.order_serving.serving.util.PageRouter;

/**
 * The serving page's controller: its activity, the container the destination-change bar shows in,
 * the recording entry, and whether the route flow shows.
 */
public class BaseViewController {
    /** Shared by all controllers: a destination change is being handled. */
    static boolean isModifyingDestination;

    final OrderServingActivity activity;
    final ViewGroup container;
    final ModifyDestinationWidget modifyDestinationManager;
    /** Set once the recording entry is placed; null until then. */
    RecordingNavigator recordingNavigator;
    boolean flowMapShowing;
    /** Follows the bill page opened over the serving page. */
    final OrderBillView orderBillView = new OrderBillView();

    public BaseViewController(OrderServingActivity activity, ViewGroup container,
                              ModifyDestinationWidget modifyDestinationManager) {
        this.activity = activity;
        this.container = container;
        this.modifyDestinationManager = modifyDestinationManager;
    }

    /** The bottom bar's result (the order's end charge) opens the bill page over the serving page. */
    static void handleBottomBarBundle(BaseViewController controller, Bundle bundle) {
        if (controller.activity != null) {
            PageRouter.route(OrderBillFragment.class, bundle, controller.activity.getPageNavigator());
        }
    }
}
