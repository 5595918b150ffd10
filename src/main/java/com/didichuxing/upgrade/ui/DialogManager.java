/*
 * Owns at most one progress dialog for the whole process: show dismisses any dialog still showing
 * and opens a new non-cancelable one, dismiss hides the current one, and reset only drops the
 * reference.
 */
package com.didichuxing.upgrade.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog shown while a manual update check runs.
 */
public final class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();
    private ProgressDialog dialog;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void show(Context context) {
        // A dialog needs a live activity window, so a non-Activity or finishing context shows
        // nothing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void reset() {
        dialog = null;
    }
}
