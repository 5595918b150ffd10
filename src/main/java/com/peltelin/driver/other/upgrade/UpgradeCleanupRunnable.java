/*
 * Runnable that clears the application cache through CacheUtil, using the context from
 * AppInitHelper rather than one from the manager.
 */
package com.peltelin.driver.other.upgrade;

import com.didichuxing.foundation.util.CacheUtil;
import com.peltelin.driver.util.AppInitHelper;

class UpgradeCleanupRunnable implements Runnable {

    final AppUpgradeManager manager;

    UpgradeCleanupRunnable(AppUpgradeManager manager2) {
        this.manager = manager2;
    }

    @Override
    public void run() {
        CacheUtil.clearCache(AppInitHelper.getContext());
    }
}
