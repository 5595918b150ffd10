/*
 * Static helpers for the sign page's dialogs. Most forward straight to DialogHelper. The titled
 * dialog is built by hand with CommonDialog and shown through the activity's fragment manager. The
 * url and cancel-confirm variants wrap the caller's action in DialogHelper's own callback types.
 */
package com.didi.payment.sign.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.base.view.DialogHelper;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.CommonDialog;

/**
 * The sign page's dialogs, on the wallet's DialogHelper.
 */
public final class SignDialogUtils {
    private SignDialogUtils() {
    }

    public static void showMessageDialog(FragmentActivity activity, String message) {
        DialogHelper.showDialog(activity, message);
    }

    public static void showIconDialog(FragmentActivity activity, String message, AlertController.IconType iconType) {
        DialogHelper.showIconDialog(activity, message, iconType);
    }

    public static void showConfirmDialog(FragmentActivity activity, String message, DialogHelper.ConfirmCallback callback) {
        DialogHelper.showConfirmDialog(activity, message, callback);
    }

    public static void showRetryConfirmDialog(FragmentActivity activity, String message, DialogHelper.ConfirmCallback callback) {
        DialogHelper.showRetryDialog(activity, message, callback);
    }

    /** A titled dialog whose confirm button runs the callback. */
    public static void showTitledConfirmDialog(FragmentActivity activity, String title, String message,
                                               final DialogHelper.ConfirmCallback callback) {
        // Always shows the info icon and a single confirm button labelled with the base module's
        // confirm string.
        new CommonDialog.Builder(activity)
                .setIconType(AlertController.IconType.INFO)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(com.didi.payment.base.R.string.pay_base_confirm, (dialog, view) -> {
                    // Dismissed first, so the dialog is already gone by the time the callback
                    // acts.
                    dialog.dismiss();
                    // With a null callback, confirm only closes the dialog.
                    if (callback != null) {
                        callback.onConfirm();
                    }
                })
                .create()
                .show(activity.getSupportFragmentManager(), "NormalDialog");
    }

    /** The confirm button opens url (the channel's authorisation page) when there is one. */
    public static void showUrlDialog(final FragmentActivity activity, String message, final String url) {
        DialogHelper.showConfirmDialog(activity, message, () -> {
            // A null or empty url turns confirm into a plain close.
            if (!TextUtils.isEmpty(url)) {
                // Started from the activity itself, so no task flag is added, unlike the sign
                // page's link.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    /** Confirm runs the callback; cancel only closes. */
    public static void showCancelConfirmDialog(FragmentActivity activity, String message,
                                               final DialogHelper.ConfirmCallback callback) {
        // DialogHelper's confirm-cancel callback needs both methods, but only confirm is
        // forwarded.
        DialogHelper.showConfirmCancelDialog(activity, message, new DialogHelper.ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                // Called without a null check, so callers must pass a callback.
                callback.onConfirm();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
