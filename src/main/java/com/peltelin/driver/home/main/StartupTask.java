/*
 * Deferred startup work for the main activity. It runs the app initializer and the deferred init
 * helper. It then subscribes the activity's order-safety receiver to the show and hide dialog
 * broadcasts and logs the startup.
 */
package com.peltelin.driver.home.main;

import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.util.AppInitHelper;

class StartupTask implements Runnable {
    final MainActivity activity;

    StartupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        com.peltelin.driver.init.Initializer.initialize();
        AppInitHelper.initDeferred();
        // The manager is taken from the application, so the receiver gets only broadcasts sent
        // inside this process.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(
                DriverApplication.getApplication());
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_show_order_safety_dialog");
        filter.addAction("action_hidden_order_safety_dialog");
        lbm.registerReceiver(activity.orderSafetyReceiver, filter);
        ApiLogger.getInstance().logStartup();
    }

}
