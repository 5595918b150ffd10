/*
 * The three showDialog overloads chain into one. The intercept form wraps its callback in a
 * ButtonClickListener. The listener form stores that listener on the info. The base form checks
 * its inputs and hands off to the provider.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Shows dialogs through the registered {@link DialogServiceProvider}; shows nothing and answers
 * null when none is registered or the context is not an activity.
 */
public final class DialogService {

    private final DialogServiceProvider delegate = ServiceLoader.load(DialogServiceProvider.class).get();

    private DialogService() {
    }

    private static final class Holder {
        static final DialogService INSTANCE = new DialogService();
    }

    public static DialogService getInstance() {
        return Holder.INSTANCE;
    }

    public DialogFragment showDialog(Context context, DialogServiceProvider.DialogInfo info) {
        // For example, passing the application context returns null even with a provider
        // registered, and a null info also returns null.
        if (delegate == null || !(context instanceof Activity) || info == null) {
            return null;
        }
        return delegate.showDialog((Activity) context, info);
    }

    public DialogFragment showDialog(Context context, DialogServiceProvider.DialogInfo info,
            DialogServiceProvider.ButtonClickListener listener) {
        if (info != null) {
            // Overwrites any listener already on this info, so reusing an info object replaces its
            // earlier handler.
            info.btnClickCallback = listener;
        }
        return showDialog(context, info);
    }

    /**
     * A type-1 button accepts, any other refuses; the key is the button's text.
     */
    public <T> DialogFragment showDialog(Context context, DialogServiceProvider.DialogInfo info,
            final DialogServiceProvider.InterceptCallback<T> callback) {
        return showDialog(context, info, new DialogServiceProvider.ButtonClickListener() {
            @Override
            public void onClick(int index, int type, String text) {
                if (type == 1) {
                    // The id and data arguments are always null here. The callback must be
                    // non-null, because a click calls it without a check.
                    callback.onAccess(null, null, text);
                } else {
                    callback.onRefuse(null, null, text);
                }
            }
        });
    }
}
