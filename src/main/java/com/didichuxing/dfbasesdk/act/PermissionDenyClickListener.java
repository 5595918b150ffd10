/*
 * Deny button of a permission dialog: it dismisses the dialog, reports the permission and its
 * grant results as denied to DFPermissionActivity's static callback, then finishes the activity.
 */
package com.didichuxing.dfbasesdk.act;

import android.view.View;

import com.didi.sdk.view.dialog.CommonDialog;

class PermissionDenyClickListener implements CommonDialog.ButtonClickListener {
    final DFPermissionActivity activity;
    final String permission;
    final int[] results;

    PermissionDenyClickListener(DFPermissionActivity activity, String permission, int[] results) {
        this.activity = activity;
        this.permission = permission;
        this.results = results;
    }

    @Override
    public void onClick(CommonDialog dialog, View view) {
        dialog.dismiss();
        if (DFPermissionActivity.callback != null) {
            DFPermissionActivity.callback.onPermissionDenied(permission,results);
            // Cleared after use so that a later dialog event cannot report twice.
            DFPermissionActivity.callback = null;
        }
        activity.finish();
    }
}
