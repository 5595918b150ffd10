/*
 * Hands each broadcast to the controller's static handler, which filters by order id and action.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that forwards every non-null intent to the controller.
 */
class ViewControllerReceiver extends BroadcastReceiver {
    /**
     * The receiver keeps this controller for as long as it is registered.
     */
    final BaseViewController controller;

    ViewControllerReceiver(BaseViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents are ignored so the handler always gets an intent.
        if (intent != null) {
            // No action is checked here. Every intent delivered to this receiver reaches
            // handleBroadcast.
            BaseViewController.handleBroadcast(controller, intent);
        }
    }
}
