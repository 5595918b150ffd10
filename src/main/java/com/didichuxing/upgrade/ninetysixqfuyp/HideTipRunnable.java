package com.didichuxing.upgrade.ninetysixqfuyp;

import android.content.Context;

class HideTipRunnable implements Runnable {
    final UpgradeManager owner;
    final Context context;

    HideTipRunnable(UpgradeManager caller, Context ctx) {
        owner = caller;
        context = ctx;
    }

    public void run() {
        owner.checkUpgrade(context, false);
    }
}
