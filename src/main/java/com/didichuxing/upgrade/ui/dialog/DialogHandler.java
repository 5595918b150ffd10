/*
 * A single-method hook, so an app can supply it as a lambda that is given the UpdateInfo to prompt
 * for.
 */
package com.didichuxing.upgrade.ui.dialog;

import com.didichuxing.upgrade.model.UpdateInfo;

/**
 * Shows the upgrade prompt for an available update.
 */
public interface DialogHandler {
    void showUpgradeDialog(UpdateInfo info);
}
