/*
 * One instance, built on first use, forwards to the provider found when it was built; with none,
 * every call does nothing. The text and resource forms that take no duration use
 * Toast.LENGTH_SHORT.
 */
package com.didi.sdk.business.api;

import android.widget.Toast;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Shows toasts through the registered {@link ToastServiceProvider}; shows nothing when none is
 * registered.
 */
public final class ToastService {

    private final ToastServiceProvider delegate = ServiceLoader.load(ToastServiceProvider.class).get();

    private ToastService() {
    }

    private static final class Holder {
        static final ToastService INSTANCE = new ToastService();
    }

    public static ToastService getInstance() {
        return Holder.INSTANCE;
    }

    public void showToast(String text, int duration) {
        if (delegate != null) {
            delegate.showToast(text, duration);
        }
    }

    public void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Passes the resource id on as is; the provider looks up the text.
     */
    public void showToast(int textRes) {
        if (delegate != null) {
            delegate.showToast(textRes, Toast.LENGTH_SHORT);
        }
    }

    /**
     * No duration is passed here; the provider chooses it.
     */
    public void showInfoToast(String text) {
        if (delegate != null) {
            delegate.showInfoToast(text);
        }
    }
}
