/*
 * Handles the result of an upgrade check. Both outcomes clear the owner's initializing flag and
 * dismiss the dialog, then either show a toast or pass the result to upgradeHandler.
 * showNoUpgradeTip decides whether the no-upgrade toast appears, and it is also passed as the
 * first argument of onCheckResult.
 */
package com.didichuxing.upgrade.core;

import android.content.Context;

import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.check.UpgradeChecker;
import com.didichuxing.upgrade.model.UpdateInfo;
import com.didichuxing.upgrade.ui.DialogManager;
import com.didichuxing.upgrade.util.StorageChecker;
import com.didichuxing.upgrade.util.ToastHelper2;

class SpaceCheckCallback implements UpgradeChecker.CheckCallback {
    final UpgradeManager owner;
    final Context context;
    final boolean showNoUpgradeTip;

    SpaceCheckCallback(UpgradeManager caller, Context ctx, boolean showTip) {
        owner = caller;
        context = ctx;
        showNoUpgradeTip = showTip;
    }

    public void onCheckResult(UpdateInfo info) {
        owner.initializing = false;
        DialogManager.getInstance().dismiss();
        // 可用空间不足 100MB 且没有下载地址时提示空间不足
        if (StorageChecker.hasEnoughSpace(104857600L) || (info != null && info.downloadUrl != null)) {
            if (!owner.isUpgradeAvailable(info, showNoUpgradeTip)) {
                if (showNoUpgradeTip) {
                    ToastHelper2.getInstance().show(context, context.getString(R.string.no_need_upgrade_tips));
                }
            } else {
                owner.upgradeHandler.onCheckResult(showNoUpgradeTip, info);
            }
        } else {
            ToastHelper2.getInstance().show(context, context.getString(R.string.space_not_enough));
        }
    }

    public void onError(int errorCode) {
        // The handler is told first, before initializing is cleared and the dialog dismissed. The
        // tip shows the no-upgrade text, not an error text.
        owner.upgradeHandler.onError(errorCode);
        owner.initializing = false;
        DialogManager.getInstance().dismiss();
        if (showNoUpgradeTip) {
            ToastHelper2.getInstance().show(context, context.getString(R.string.no_need_upgrade_tips));
        }
    }
}
