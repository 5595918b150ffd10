/*
 * Shows and hides the loading spinner through the registry's DialogServiceProvider, resolved once
 * at construction. The short showLoading overloads all funnel into the five-argument form, with no
 * message, not cancelable, a zero timeout and no cancel listener as defaults. Callers keep the
 * returned handle, which is null when nothing was shown.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.DialogInterface;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The loading spinner, shown by the registered {@link DialogServiceProvider}; nothing is shown
 * when none is registered.
 */
public final class LoadingService {

    private final DialogServiceProvider delegate = ServiceLoader.load(DialogServiceProvider.class).get();

    private LoadingService() {
    }

    private static final class Holder {
        static final LoadingService INSTANCE = new LoadingService();
    }

    public static LoadingService getInstance() {
        return Holder.INSTANCE;
    }

    public DialogServiceProvider.DialogHandle showLoading(Activity activity, String message, boolean cancelable,
            long timeoutSeconds, DialogInterface.OnCancelListener cancelListener) {
        // A null activity returns here before the provider is reached, so showLoading never hands
        // the provider a null activity.
        if (delegate == null || activity == null) {
            return null;
        }
        return delegate.showLoading(activity, message, cancelable, timeoutSeconds, cancelListener);
    }

    public DialogServiceProvider.DialogHandle showLoading(Activity activity, String message) {
        return showLoading(activity, message, false, 0L, null);
    }

    public DialogServiceProvider.DialogHandle showLoading(Activity activity, boolean cancelable) {
        return showLoading(activity, null, cancelable, 0L, null);
    }

    public DialogServiceProvider.DialogHandle showLoading(Activity activity) {
        return showLoading(activity, null, false, 0L, null);
    }

    /**
     * Closes the spinner of the activity.
     */
    public void dismissLoading(Activity activity) {
        if (delegate != null) {
            delegate.dismissLoading(activity);
        }
    }

    /**
     * Closes every spinner.
     */
    public void dismissLoading() {
        // Relies on the provider reading a null activity as every spinner, whereas showLoading
        // turns a null activity away.
        dismissLoading(null);
    }
}
