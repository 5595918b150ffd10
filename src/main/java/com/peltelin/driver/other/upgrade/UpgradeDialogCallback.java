/*
 * Handles the user's answer on the upgrade dialog, reaching the manager through the handler's
 * owner field. Accepting starts a download and refusing closes the update dialog.
 */
package com.peltelin.driver.other.upgrade;

import com.didi.sdk.business.api.DialogServiceProvider;

class UpgradeDialogCallback implements DialogServiceProvider.InterceptCallback<Object> {

    final UpgradeHandler installer;

    UpgradeDialogCallback(UpgradeHandler handler) {
        this.installer = handler;
    }

    @Override // com.didi.sdk.business.api.DialogServiceProvider.InterceptCallback
    public void onAccess(String event, Object data, String address) {
        // Without update data there is no URL, so accepting does nothing.
        if (this.installer.owner.response.mData == null) {
            return;
        }
        // When mIsForce is 1, the downloader path runs and onDownloadEnd is called as soon as
        // startDownload returns. Any other value starts a DownloadTask, just like the update-now
        // button.
        if (this.installer.owner.response.mData.mIsForce == 1) {
            this.installer.owner.downloader.startDownload(this.installer.owner.response.mData.mUpdateurl);
            this.installer.owner.onDownloadEnd();
            return;
        }
        this.installer.owner.downloadTask = this.installer.owner.new DownloadTask(this.installer.owner.response.mData.mUpdateurl);
        this.installer.owner.downloadTask.start();
    }

    @Override // com.didi.sdk.business.api.DialogServiceProvider.InterceptCallback
    public void onRefuse(String event, Object data, String address) {
        // Only a dialog that is still up is dismissed, and the reference is then cleared.
        if (this.installer.owner.updateDialog != null && this.installer.owner.updateDialog.isShowing()) {
            this.installer.owner.updateDialog.dismissSafely();
            this.installer.owner.updateDialog = null;
        }
    }
}
