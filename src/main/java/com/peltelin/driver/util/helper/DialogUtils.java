/*
 * Delegates to the shared LoadingService, which closes the loading shown for the given activity.
 */
package com.peltelin.driver.util.helper;

import android.app.Activity;

import com.didi.sdk.business.api.LoadingService;

/** Closes the loading dialog of a page once its request has finished. */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static void dismissLoadingDialog(Activity activity) {
        LoadingService.getInstance().dismissLoading(activity);
    }
}
