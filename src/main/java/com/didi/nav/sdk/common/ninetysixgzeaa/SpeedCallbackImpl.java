/*
 * Receives the engine's speed reports while speed handling is on on the page. It drops a null
 * report or one equal to the last kept report by isSameSpeedInfo. A new report becomes the page's
 * speed state, and its speed and remaining distance are appended to running logs.
 */
package com.didi.nav.sdk.common.ninetysixgzeaa;

import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.SpeedInfoListener;

/**
 * The engine's speed reports: a report that repeats the last one is dropped; a new one becomes the
 * page's speed state and is added to the speed and distance logs.
 */
final class SpeedCallbackImpl implements SpeedInfoListener {
    private final NavigationContainer container;

    SpeedCallbackImpl(NavigationContainer container) {
        this.container = container;
    }

    @Override
    public void onSpeedInfo(NavSpeedInfo info) {
        if (!container.isSpeedEnabled || info == null || container.isSameSpeedInfo(container.speedInfo, info)) {
            return;
        }
        // The report is stored first, so the next report is compared against this one.
        container.speedInfo = info;
        container.speedCode = info.getGpsSpeed();
        container.averageSpeedCode = String.valueOf(info.getAverageSpeed());
        container.speedIconCode = String.valueOf(info.getSpeedIconKind());
        // Each kept report adds one comma-terminated entry to each log; for example, speeds 30 and
        // then 32 make the log read "30,32,". The logs only grow here.
        container.speedLog.append(info.getGpsSpeed()).append(',');
        container.distanceLog.append(info.getRemanenDistance()).append(',');
    }
}
