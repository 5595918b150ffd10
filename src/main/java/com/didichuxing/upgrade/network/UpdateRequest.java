/*
 * Each execute starts a new thread named UpgradeSDK_check, which runs UpdateChecker.check and
 * posts the returned Callback's invoke to the main looper.
 */
package com.didichuxing.upgrade.network;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.upgrade.check.UpgradeChecker;

import java.util.Map;

/**
 * An update check on a thread of its own, its result handed to the callback on the main thread.
 */
public class UpdateRequest {
    private final Map<String, String> params;
    private final UpgradeChecker.CheckCallback callback;

    public UpdateRequest(Map<String, String> params, UpgradeChecker.CheckCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            com.didichuxing.upgrade.check.Callback result = new UpdateChecker(params, callback).check();
            // Only invoke is posted; the network work has already finished on the background
            // thread, so the main thread never waits on it.
            main.post(result::invoke);
        }, "UpgradeSDK_check").start();
    }
}
