/*
 * Turns a refused online-state change into a one-button dialog on the top activity, allowing only
 * one such dialog at a time through a shared static flag. process sets the flag before showing and
 * returns whether a dialog went up. setDialogShowing is the way back in for whoever clears the
 * flag.
 */
package com.didi.sdk.business.carstatus;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.OnlineStateServiceProvider.SetOnlineStatusResponse;
import com.didi.sdk.business.view.BaseRawActivity;

/**
 * Shows the server's answer to a refused start-off or end-off as a dialog, one at a time: its
 * callback clears the showing flag when the driver closes it.
 */
public class CarStatusInterceptProcessor {
    /**
     * volatile, so a clear made on one thread is seen by the next process call on another.
     */
    private static volatile boolean dialogShowing;

    public static void setDialogShowing(boolean showing) {
        dialogShowing = showing;
    }

    static boolean process(boolean startOff, SetOnlineStatusResponse response) {
        BaseRawActivity activity = BaseRawActivity.getTopActivity();
        // Nothing is shown and false is returned when a dialog is already up or no activity is in
        // front.
        if (dialogShowing || activity == null) {
            return false;
        }
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                .setMessage(response.errmsg)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(1)
                        .setText(activity.getString(R.string.i_know))
                        .build())
                .build();
        // A start-off, or an end-off with no interceptData, gets the start-off callback; only an
        // end-off that carries interceptData gets EndOffInterceptCallback with that data.
        DialogServiceProvider.InterceptCallback callback = startOff || response.interceptData == null
                ? new StartOffInterceptCallback()
                : new EndOffInterceptCallback(response.interceptData);
        // The flag is set before showDialog, so a second process call made while this one is
        // showing is refused.
        dialogShowing = true;
        DialogService.getInstance().showDialog(activity, info, callback);
        return true;
    }
}
