/*
 * Turns an AlertInfo into a type-1 dialog with a cancel button of type 2 and a highlighted confirm
 * button of type 1. It shows the dialog for the top activity and maps the pressed button's type
 * back to the callback.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

/**
 * A confirm/cancel alert on the top activity, shown through {@link DialogService}; when it cannot
 * be shown the callback hears a cancel.
 */
public final class AlertService {

    private AlertService() {
    }

    private static final class Holder {
        static final AlertService INSTANCE = new AlertService();
    }

    public static AlertService getInstance() {
        return Holder.INSTANCE;
    }

    /** What the alert says. */
    public static class AlertInfo {
        public String title;
        public String message;
    }

    /** Told which button the driver pressed. */
    public interface Callback {
        void onConfirm(AlertInfo info);

        void onCancel(AlertInfo info);
    }

    public void showAlert(final AlertInfo info, final Callback callback) {
        // May be null, and the button texts are then null too.
        Context context = AppContextService.getInstance().getTopActivity();
        DialogServiceProvider.DialogInfo dialog = new DialogServiceProvider.DialogInfo();
        dialog.type = 1;
        dialog.title = info.title;
        dialog.message = info.message;
        // Cancel goes first and confirm second. The callback goes by button type, not index, so
        // the order does not change which method fires.
        dialog.buttons.add(button(2, context, android.R.string.cancel));
        dialog.buttons.add(button(1, context, android.R.string.ok));
        DialogFragment shown = DialogService.getInstance().showDialog(context, dialog,
                (index, type, text) -> {
                    // Any type other than 1 counts as a cancel.
                    if (type == 1) {
                        callback.onConfirm(info);
                    } else {
                        callback.onCancel(info);
                    }
                });
        // A null return means nothing was shown, so the callback hears cancel at once, within this
        // call.
        if (shown == null) {
            callback.onCancel(info);
        }
    }

    private static DialogServiceProvider.DialogInfo.DialogButtonInfo button(int type, Context context, int text) {
        DialogServiceProvider.DialogInfo.DialogButtonInfo button = new DialogServiceProvider.DialogInfo.DialogButtonInfo();
        button.type = type;
        button.text = context != null ? context.getString(text) : null;
        // Only the confirm button is highlighted.
        button.highlight = type == 1;
        return button;
    }
}
