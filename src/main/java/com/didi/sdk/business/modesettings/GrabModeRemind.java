/*
 * Shows a one-button reminder dialog over the current top activity; ModeSettings calls it when a
 * save returns error code 22222.
 */
package com.didi.sdk.business.modesettings;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.view.BaseRawActivity;

public final class GrabModeRemind {
    public static void showGrabModeRemind() {
        BaseRawActivity activity = BaseRawActivity.getTopActivity();
        // With no activity on top there is nothing to host the dialog, so the reminder is skipped
        // without any message.
        if (activity == null) {
            return;
        }
        ModeSettingsHelper.showDialog(activity, new DialogServiceProvider.DialogInfo.Builder()
                .setContent(activity.getString(R.string.driver_sdk_transfer_grab_mode_remind))
                .setStyle(1)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(2)
                        .setDismissOnClick(true)
                        .setText(activity.getString(R.string.i_know))
                        .build())
                .build());
    }

    /**
     * Only the static method is meant to be used, so no instances are created.
     */
    private GrabModeRemind() {
    }

}
