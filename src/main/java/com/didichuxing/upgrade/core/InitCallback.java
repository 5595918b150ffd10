/*
 * Called by InitLoader on the main thread: it stores the grey mode on the owner and starts the
 * update request with the fetched interval.
 */
package com.didichuxing.upgrade.core;

import android.content.Context;

/**
 * Takes the upgrade settings that init fetched and goes on to the update request: an automatic
 * (delayed) start keeps to the interval, a manual one shows its tips.
 */
public class InitCallback {
    final UpgradeManager owner;
    final Context context;
    final boolean delay;

    InitCallback(UpgradeManager caller, Context ctx, boolean delayed) {
        owner = caller;
        context = ctx;
        delay = delayed;
    }

    public void onInit(int intervalSeconds, int greyMode) {
        owner.greyUpgradeMode = greyMode;
        // delay is inverted here: a delayed start passes false, a direct one true.
        owner.requestUpgrade(context, intervalSeconds, !delay);
    }
}
