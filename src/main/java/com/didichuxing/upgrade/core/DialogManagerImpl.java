/*
 * Shows the prompt on owner.context only when that is an Activity that is not finishing. It then
 * records the show time on the owner and in preferences, together with the current version name.
 * The positive button either installs info.localFile or starts a download, first filling the owner
 * state that DefaultUpgradeHandler reads on retry and on success.
 */
package com.didichuxing.upgrade.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.common.PreferenceHelper;
import com.didichuxing.upgrade.model.UpdateInfo;
import com.didichuxing.upgrade.model.UpdateParams;
import com.didichuxing.upgrade.ui.dialog.DialogHandler;
import com.didichuxing.upgrade.util.AppConfig;
import com.didichuxing.upgrade.util.FileUtils;
import com.didichuxing.upgrade.util.Logger;

/**
 * The upgrade prompt: the new version's title and text, "update now" (install a package already
 * downloaded, or download it) and, unless the update is forced, "later".
 */
class DialogManagerImpl implements DialogHandler {
    final UpgradeManager owner;

    DialogManagerImpl(UpgradeManager caller) {
        owner = caller;
    }

    @Override
    public void showUpgradeDialog(final UpdateInfo info) {
        final Context context = owner.context;
        // An application or service context cannot host the dialog, so the prompt is skipped with
        // only a log line.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Logger.info("UpgradeSDK", "no activity to show the upgrade dialog on");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(info.title) ? info.versionName : info.title)
                .setMessage(info.content)
                .setCancelable(!info.forceUpdate)
                .setPositiveButton(R.string.upgrade_now, (dialog, which) -> upgrade(context, info));
        if (!info.forceUpdate) {
            builder.setNegativeButton(R.string.upgrade_later, null);
        }
        builder.show();
        owner.lastShowTime = System.currentTimeMillis();
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        prefs.setLong("key_update_interval", owner.lastShowTime);
        prefs.setString("key_last_version", AppConfig.getVersionName());
    }

    private void upgrade(Context context, UpdateInfo info) {
        // A package already found for the file key is installed directly, with no download and no
        // change to owner state.
        if (info.localFile != null) {
            FileUtils.installApk(context, info.localFile.getAbsolutePath());
            return;
        }
        // config and the cleared retryCount must be set before start, because the handler's retry
        // checks config and counts from zero.
        owner.config = UpdateParams.fromUpdateInfo(info);
        owner.updateSize = (int) info.fileSize;
        owner.retryCount = 0;
        owner.extraParams.put("version_id", info.versionId);
        owner.extraParams.put("task_id", info.taskId);
        owner.extraParams.put("update_type", info.updateType);
        UpgradeDownloader.getInstance().start(context, owner.config, owner.upgradeHandler);
    }
}
