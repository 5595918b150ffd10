/*
 * Restarts the download through the UpgradeDownloader singleton with the owner's context, config
 * and upgradeHandler, then tracks a retry event with the reason and the retry count.
 */
package com.didichuxing.upgrade.core;

import com.didichuxing.upgrade.params.OmegaTracker;

import java.util.HashMap;
import java.util.Map;

class RetryReportRunnable implements Runnable {
    final DefaultUpgradeHandler handler;
    final String reason;

    RetryReportRunnable(DefaultUpgradeHandler caller, String rsn) {
        handler = caller;
        reason = rsn;
    }

    public void run() {
        // With no context the restart is skipped, but the retry event is still tracked.
        if (handler.owner.context != null) {
            UpgradeDownloader.getInstance().start(handler.owner.context,
                    handler.owner.config,
                    handler.owner.upgradeHandler);
        }
        Map<String, Object> map = new HashMap<>();
        // Extra params go in first, so the retry keys and uid replace any entries with the same
        // name.
        map.putAll(handler.owner.extraParams);
        map.put("retry_reason", reason);
        map.put("retry_times", handler.owner.retryCount);
        if (UpgradeParams.userIdProvider != null) {
            map.put("uid", UpgradeParams.userIdProvider.get());
        }
        OmegaTracker.getInstance().trackEvent("appupdate_download_retry", map);
    }
}
