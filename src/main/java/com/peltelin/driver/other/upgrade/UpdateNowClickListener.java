/*
 * Click handler that logs, then starts a new download task on the manager for the update URL in
 * its stored response, replacing whatever task reference the manager held.
 */
package com.peltelin.driver.other.upgrade;

import android.view.View;

import com.didi.sdk.business.api.ApiLogger;

class UpdateNowClickListener implements View.OnClickListener {

    final AppUpgradeManager manager;

    UpdateNowClickListener(AppUpgradeManager manager2) {
        this.manager = manager2;
    }

    @Override
    public void onClick(View view) {
        ApiLogger.getInstance().info("UpgradeManager  ------> going update can cancel");
        this.manager.downloadTask = this.manager.new DownloadTask(this.manager.response.mData.mUpdateurl);
        this.manager.downloadTask.start();
    }
}
