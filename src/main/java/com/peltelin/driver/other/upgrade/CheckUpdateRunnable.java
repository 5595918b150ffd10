/*
 * Sends one request to the dAppUpdate/index path through the shared NetClient and delivers the
 * result to the callback given at construction. It does no threading itself, so it runs on
 * whatever thread executes it.
 */
package com.peltelin.driver.other.upgrade;

import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetClient;

class CheckUpdateRunnable implements Runnable {
    final UpgradeChecker owner;
    final NetCallback callback;

    CheckUpdateRunnable(UpgradeChecker owner, NetCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        NetClient.getInstance().send(
                new NetRequest.Builder()
                        .setPath("dAppUpdate/index") // 请求地址
                        .build(),
                callback);
    }
}
