/*
 * Settings button of a permission dialog: it dismisses the dialog and opens the app settings
 * screen through the activity.
 */
package com.didichuxing.dfbasesdk.act;

import android.view.View;

import com.didi.sdk.view.dialog.CommonDialog;

class PermissionSettingsClickListener implements CommonDialog.ButtonClickListener {
    final DFPermissionActivity activity;
    final String permission;
    final int[] results;

    PermissionSettingsClickListener(DFPermissionActivity activity, String permission, int[] results) {
        this.activity = activity;
        this.permission = permission;
        this.results = results;
    }

    @Override
    public void onClick(CommonDialog dialog, View view) {
        dialog.dismiss();
        activity.openAppSettings();
        if (DFPermissionActivity.callback != null) {
            // Going to settings still ends the request as denied, and the callback is then cleared
            // and the activity finished.
            DFPermissionActivity.callback.onPermissionDenied(permission,results);
            DFPermissionActivity.callback = null;
        }
        activity.finish();
    }
}
