/*
 * Handles the dialog button on the photo submit screen by closing the dialog, telling the bioassay
 * callback that the user exited with no extra data, and finishing the activity.
 */
package com.didi.security.diface.appeal.activity;

import android.view.View;

import com.didi.safety.onesdk.OneSdkAction;
import com.didi.sdk.view.dialog.CommonDialog;

class PhotoSubmitDialogClickListener implements CommonDialog.ButtonClickListener {
    final PhotoSubmitAct activity;

    PhotoSubmitDialogClickListener(final PhotoSubmitAct act) {
        this.activity = act;
    }
    @Override
    public void onClick(CommonDialog dialog, View view) {
        dialog.dismiss();
        activity.bioassayManager.getCallback().onResult(OneSdkAction.EXIT, null);
        activity.finish();
    }
}
