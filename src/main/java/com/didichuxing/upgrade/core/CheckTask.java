/*
 * Runnable for a background thread: it performs the check there and posts the returned Callback,
 * wrapped in a CallbackRunnable, to the owner's mainHandler.
 */
package com.didichuxing.upgrade.core;

import com.didichuxing.upgrade.network.UpdateChecker;

/**
 * Runs an update check off the main thread and hands its result to the main thread.
 */
class CheckTask implements Runnable {
    final UpgradeManager owner;
    final UpdateChecker task;

    CheckTask(UpgradeManager caller, UpdateChecker checker) {
        owner = caller;
        task = checker;
    }

    public void run() {
        owner.mainHandler.post(new CallbackRunnable(owner, task.check()));
    }
}
