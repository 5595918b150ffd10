/*
 * Turns a dialog button press into a call on one of two click listeners; both are called with a
 * null view, so they must not read it.
 */
package com.didi.sdk.business.assistantwindow.adapter;

import android.view.View;

import com.didi.sdk.business.api.DialogServiceProvider;

/** Buttons of the overlay-permission dialog: the type-1 button allows, any other cancels. */
class PermissionDialogListener implements DialogServiceProvider.ButtonClickListener {
    final FloatWindowAdapter adapter;
    final View.OnClickListener onAllow;
    final View.OnClickListener onCancel;

    PermissionDialogListener(FloatWindowAdapter adapter, View.OnClickListener onAllow, View.OnClickListener onCancel) {
        this.adapter = adapter;
        this.onAllow = onAllow;
        this.onCancel = onCancel;
    }

    @Override
    public void onClick(int index, int type, String text) {
        // Index and text are ignored and only the type decides, so every type other than 1 counts
        // as cancel.
        if (type == 1) {
            onAllow.onClick(null);
        } else {
            onCancel.onClick(null);
        }
    }
}
