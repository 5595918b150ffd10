/*
 * Restarts the manager's upload timer when location updates resume after a gap of more than two
 * minutes.
 */
package com.didi.sdk.business.location_report;

import com.didi.sdk.business.api.LocationServiceProvider;

class ManagerLocationListener implements LocationServiceProvider.LocationListener {

    final CollectLocationInfoManager manager;

    ManagerLocationListener(CollectLocationInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLocationChanged(LocationServiceProvider.Location locationInfo) {
        // Since lastLocationTime starts at 0, every fix restarts the timer until markLocationTime
        // is called.
        final long now = System.currentTimeMillis();
        // 距上次标记定位时间超过2分钟时重启上报计时器
        if (now - manager.lastLocationTime > 120000L) {
            manager.resetTimer(manager.uploadIntervalMs);
        }
    }
}
