/*
 * Routes every public variant into one private show, which picks the duration, the centring and an
 * optional icon. The resource-id variants resolve the string first, so their context must be
 * non-null even though show itself accepts null.
 */
package com.didi.sdk.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts. "Info" and plain toasts are short; error toasts are long so they can be read. An icon
 * resource is shown above the text.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT, false, 0);
    }

    public static void showLongToast(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_LONG, false, 0);
    }

    public static void showCenterToast(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT, true, 0);
    }

    public static void showCenterLongToast(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_LONG, true, 0);
    }

    public static void show(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT, false, 0);
    }

    public static void show(Context context, CharSequence msg, int iconRes) {
        // Always centred and short; an iconRes of 0 gives a plain centred toast.
        show(context, msg, Toast.LENGTH_SHORT, true, iconRes);
    }

    public static void showShort(Context context, int msgRes) {
        showToast(context, context.getString(msgRes));
    }

    public static void showShortInfo(Context context, CharSequence msg) {
        showToast(context, msg);
    }

    public static void showShortInfo(Context context, int msgRes) {
        showToast(context, context.getString(msgRes));
    }

    public static void showInfo(Context context, CharSequence msg) {
        showToast(context, msg);
    }

    public static void showError(Context context, CharSequence msg) {
        showLongToast(context, msg);
    }

    public static void showError(Context context, int msgRes) {
        showLongToast(context, context.getString(msgRes));
    }

    private static void show(Context context, CharSequence msg, int duration, boolean center, int iconRes) {
        // Nothing is shown for a null context or for a null or empty message.
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        // Built on the application context, so the toast holds that rather than the caller's
        // activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        if (iconRes != 0) {
            // The custom view replaces the toast's default text, so the message is set on it
            // again. This view takes the caller's context and its theme.
            android.widget.TextView text = new android.widget.TextView(context);
            text.setText(msg);
            text.setGravity(Gravity.CENTER);
            // Puts the icon in the top slot of the compound drawables; the other slots stay empty.
            text.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
            toast.setView(text);
        }
        toast.show();
    }
}
