/*
 * Receives the check result and the download events as the owner's default DownloadListener.
 * Download start and progress drive one notification. Failures remove it and go through retry,
 * which counts attempts in owner.retryCount and, once three are used, hands the error to
 * UpgradeParams.errorHandler. A finished download stores the task ids that the dialog put into
 * owner.extraParams, resets the count and reports on a thread of its own.
 */
package com.didichuxing.upgrade.core;

import com.didichuxing.upgrade.common.PreferenceHelper;
import com.didichuxing.upgrade.model.UpdateInfo;
import com.didichuxing.upgrade.ninetysixgzeaa.NotificationHelper;
import com.didichuxing.upgrade.util.AppConfig;

import java.io.File;

/**
 * What the SDK does with a check result and a download when the app sets no handler of its own:
 * the upgrade dialog, the progress and install notifications, up to three retries of a failed
 * download, and the success report.
 */
class DefaultUpgradeHandler implements DownloadListener {
    private static final int MAX_RETRY = 3;
    private static final long RETRY_DELAY_MS = 3000;
    final UpgradeManager owner;

    DefaultUpgradeHandler(UpgradeManager caller) {
        owner = caller;
    }

    @Override
    public void onCheckResult(boolean isAutoChecking, UpdateInfo info) {
        // A null info, or one without an update, shows nothing.
        if (info != null && info.hasUpdate) {
            owner.dialogManager.showUpgradeDialog(info);
        }
    }

    @Override
    public void onStart() {
        NotificationHelper.getInstance().showDownloading(owner.context);
    }

    @Override
    public void onProgress(int progress) {
        NotificationHelper.getInstance().updateProgress(owner.context, progress);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onError(int errCode) {
        if (UpgradeParams.errorHandler != null) {
            UpgradeParams.errorHandler.onError(errCode, null);
        }
    }

    @Override
    public void onFailed(int errCode, String msg) {
        NotificationHelper.getInstance().removeNotification(owner.context);
        retry("download_failed_" + errCode, errCode, msg);
    }

    @Override
    public void onCheckFailed(int checkType) {
        NotificationHelper.getInstance().removeNotification(owner.context);
        retry("check_failed_" + checkType, checkType, null);
    }

    private void retry(String reason, int errCode, String msg) {
        // Retries need owner.config, which DialogManagerImpl.upgrade sets. With retryCount already
        // at 3, a fourth failure skips the retry and reaches errorHandler.
        if (owner.config != null && owner.retryCount < MAX_RETRY) {
            owner.retryCount++;
            // The retry runs 3000 ms later on the main handler. Check and download failures share
            // the count, so together they use up the same three.
            owner.mainHandler.postDelayed(new RetryReportRunnable(this, reason), RETRY_DELAY_MS);
        } else if (UpgradeParams.errorHandler != null) {
            UpgradeParams.errorHandler.onError(errCode, msg);
        }
    }

    @Override
    public void onCancel() {
        NotificationHelper.getInstance().removeNotification(owner.context);
    }

    @Override
    public void onSuccess(File file) {
        NotificationHelper.getInstance().removeNotification(owner.context);
        NotificationHelper.getInstance().showInstallNotification(owner.context, file.getAbsolutePath());
        // Kept so that the first start of the installed version reports this upgrade.
        PreferenceHelper prefs = PreferenceHelper.getInstance(owner.context);
        // Missing or non-Integer values are stored as 0.
        prefs.setInt("key_task_id", intParam("task_id"));
        prefs.setInt("key_version_id", intParam("version_id"));
        prefs.setInt("key_update_type", intParam("update_type"));
        // The version code of the app running now, before the install.
        prefs.setInt("key_app_version", AppConfig.getAppVersionCode());
        owner.retryCount = 0;
        new SuccessReportThread(this, "UpgradeSDK_report").start();
    }

    private int intParam(String key) {
        Object value = owner.extraParams.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }
}
