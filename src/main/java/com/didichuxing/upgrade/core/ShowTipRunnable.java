/*
 * Runnable that calls the owner's init with false for the context it was given.
 */
package com.didichuxing.upgrade.core;

import android.content.Context;

class ShowTipRunnable implements Runnable {
    final UpgradeManager owner;
    final Context context;

    ShowTipRunnable(UpgradeManager caller, Context ctx) {
        owner = caller;
        context = ctx;
    }

    public void run() {
        owner.init(context, false);
    }
}
