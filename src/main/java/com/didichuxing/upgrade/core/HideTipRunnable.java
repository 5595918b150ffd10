/*
 * Runnable that calls the owner's init with true for the context it was given, the same call
 * QuietTipRunnable makes.
 */
package com.didichuxing.upgrade.core;

import android.content.Context;

class HideTipRunnable implements Runnable {
    final UpgradeManager owner;
    final Context context;

    HideTipRunnable(UpgradeManager caller, Context ctx) {
        owner = caller;
        context = ctx;
    }

    public void run() {
        owner.init(context, true);
    }
}
