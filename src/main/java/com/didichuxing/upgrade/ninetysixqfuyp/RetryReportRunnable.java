package com.didichuxing.upgrade.ninetysixqfuyp;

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
        if (handler.owner.activity != null) {
            UpgradeDownloader.getInstance().start(handler.owner.activity,
                    handler.owner.config,
                    handler.owner.upgradeHandler);
        }
        Map<String, Object> map = new HashMap<>();
        map.putAll(handler.owner.extraParams);
        map.put("retry_reason", reason);
        map.put("retry_times", handler.owner.ratio);
        if (UpgradeConfig.userIdProvider != null) {
            map.put("uid", UpgradeConfig.userIdProvider.get());
        }
        OmegaTracker.getInstance().trackEvent("appupdate_download_retry", map);
    }
}
