/*
 * Passes a check runnable, built with this checker and the caller's callback, to
 * Schedulers.executeSequencely.
 */
package com.peltelin.driver.other.upgrade;

import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.tools.utils.Schedulers;

public class UpgradeChecker {

    public void checkUpdate(String url, NetCallback<NAppUpdateResponse> callback) {
        Schedulers.executeSequencely(new CheckUpdateRunnable(this, callback));
    }
}
