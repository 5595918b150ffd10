/*
 * Static helpers show and hide one loading indicator and raise single-button dialogs. showLoading
 * stores its activity in a shared static field and hideLoading reads it back, so callers must pair
 * them. The special-error path logs the reply and then shows the server's message.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.LoadingService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;

/**
 * The loading and error dialogs of the serving steps: the loading shown on an activity is hidden
 * on the same activity when the reply comes.
 */
final class LoadingHelper {

    /**
     * Only one loading is tracked at a time. A second showLoading before hideLoading replaces the
     * stored activity, so the hide reaches only the latest one.
     */
    private static Activity loadingActivity;

    private LoadingHelper() {
    }

    static void showLoading(Activity activity) {
        loadingActivity = activity;
        LoadingService.getInstance().showLoading(activity);
    }

    static void hideLoading() {
        // When no show came first, this passes null to dismissLoading.
        LoadingService.getInstance().dismissLoading(loadingActivity);
        // The field is cleared so that the activity is not held after the loading ends.
        loadingActivity = null;
    }

    static void showErrorDialog(String message, Activity activity) {
        // The dialog has a single highlighted button labelled with the i_know string and no click
        // handling of its own.
        DialogService.getInstance().showDialog(activity, new DialogServiceProvider.DialogInfo.Builder()
                .setMessage(message)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(1)
                        .setText(activity.getString(R.string.i_know))
                        .setHighlight(true)
                        .build())
                .build());
    }

    /** A reply the server refuses with its own message (errno 13059): the message in a dialog. */
    static void handleSpecialError(Activity activity, BaseNetResponse response, Object requestTag) {
        // The errno and the request tag are logged before the dialog, so the log links the refusal
        // to the request that caused it.
        ApiLogger.getInstance().info("special error " + response.errno + " of " + requestTag);
        // The dialog text is the server's errmsg as it arrives.
        showErrorDialog(response.errmsg, activity);
    }
}
