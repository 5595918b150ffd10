/*
 * Wraps a Callback so it can be posted or run as a Runnable. run only invokes the callback, and
 * the owner field is never read here.
 */
package com.didichuxing.upgrade.core;

import com.didichuxing.upgrade.check.Callback;

class CallbackRunnable implements Runnable {
    final UpgradeManager owner;
    final Callback callback;

    CallbackRunnable(UpgradeManager caller, Callback cb) {
        owner = caller;
        callback = cb;
    }

    public void run() {
        callback.invoke();
    }
}
