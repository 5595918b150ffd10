/*
 * Background thread that tracks a download-success event. It records the owner's extra params, the
 * time since lastShowTime, network type and operator when a context exists, and the IP for the
 * configured ipType.
 */
package com.didichuxing.upgrade.core;

import com.didichuxing.upgrade.params.OmegaTracker;
import com.didichuxing.upgrade.util.AppConfig;
import com.didichuxing.upgrade.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

class SuccessReportThread extends Thread {
    final DefaultUpgradeHandler owner;

    SuccessReportThread(DefaultUpgradeHandler caller, String name) {
        super(name);
        owner = caller;
    }

    public void run() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(owner.owner.extraParams);
        // Measured when run executes, so a thread started 30000 ms after lastShowTime reports
        // about 30000.
        map.put("time_long", System.currentTimeMillis() - owner.owner.lastShowTime);
        if (owner.owner.context != null) {
            map.put("network", NetworkUtils.getNetworkType());
            map.put("operator", NetworkUtils.getOperator(owner.owner.context.getApplicationContext()));
        }
        map.put("ip", AppConfig.getIp(UpgradeParams.ipType));
        OmegaTracker.getInstance().trackEvent("appupdate_download_success", map);
    }
}
