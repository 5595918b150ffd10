package com.didichuxing.upgrade.ninetysixqfuyp;

import android.content.Context;

class ShowTipRunnable implements Runnable {
    final UpgradeManager owner;
    final Context context;

    ShowTipRunnable(UpgradeManager caller, Context ctx) {
        owner = caller;
        context = ctx;
    }

    public void run() {
        owner.checkUpgrade(context, true);
    }
}
