/*
 * Builds and shows untitled CommonDialog popups: an icon notice, a single-button confirm, a
 * confirm/cancel pair and a retry/close pair. The Activity and Fragment overloads only choose a
 * context and fragment manager and forward to the Context/FragmentManager versions. An activity
 * supplies its support fragment manager, and a fragment supplies its child fragment manager.
 * Button taps go to the package's listener classes, which dismiss the dialog before calling the
 * supplied callback. Each dialog is shown under a fixed fragment tag: "NormalDialog", or
 * "RetryDialog" for the retry dialog.
 */
package com.didi.payment.base.view;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.payment.base.R;
import com.didi.sdk.view.dialog.AlertController.IconType;
import com.didi.sdk.view.dialog.CommonDialog;

public class DialogHelper {

    public static void showIconDialog(Context context, FragmentManager fm,
                                      String message, IconType iconType) {

        // The button label defaults to the confirm string, and only the WHITECORRECT icon switches
        // it to the pay_base_i_know string.
        int buttonText = R.string.pay_base_confirm;
        if (iconType == IconType.WHITECORRECT) {
            buttonText = R.string.pay_base_i_know;
        }

        CommonDialog dialog = new CommonDialog.Builder(context)
                .setIconType(iconType)
                .setMessage(message)
                .setNoTitle()
                .setButtonText(buttonText)
                .create();
        dialog.show(fm, "NormalDialog");
    }

    /**
     * Delegates with a null label, so showTitledConfirmDialog picks the button text from whether a
     * callback was passed.
     */
    public static void showConfirmDialog(Context context, FragmentManager fm,
                                         String message, ConfirmCallback callback) {
        showTitledConfirmDialog(context, fm, message, null, callback);
    }

    public static void showTitledConfirmDialog(
            Context context,
            FragmentManager fm,
            String message,
            String positiveText,
            ConfirmCallback callback) {
        // A null or empty label is filled in from the callback. With no callback the text is
        // pay_base_i_know, and with a callback it is pay_base_confirm. For example,
        // showConfirmDialog(ctx, fm, msg, null) gives the pay_base_i_know text.
        if (TextUtils.isEmpty(positiveText)) {
            if (null == callback) {
                positiveText = context.getResources().getString(R.string.pay_base_i_know);
            } else {
                positiveText = context.getResources().getString(R.string.pay_base_confirm);
            }
        }
        // The icon follows the same rule: WHITECORRECT without a callback, INFO with one.
        // ConfirmClickListener is attached even for a null callback, so tapping the button still
        // dismisses the dialog.
        CommonDialog dialog = new CommonDialog.Builder(context)
                .setIconType(callback == null ? IconType.WHITECORRECT : IconType.INFO)
                .setMessage(message)
                .setNoTitle()
                .setPositiveButton(positiveText, new ConfirmClickListener(callback))
                .create();
        dialog.show(fm, "NormalDialog");
    }

    public static void showConfirmCancelDialog(Context context, FragmentManager fm,
                                               String message, ConfirmCancelCallback callback) {
        // Both buttons share one callback: the positive button ends in onConfirm and the negative
        // one in onCancel, each after the dialog is dismissed.
        CommonDialog dialog = new CommonDialog.Builder(context)
                .setIconType(IconType.INFO)
                .setMessage(message)
                .setNoTitle()
                .setButtonColor(R.color.pay_base_orange)
                .setPositiveButton(R.string.pay_base_confirm, new ConfirmCancelClickListener(callback))
                .setNegativeButton(R.string.pay_base_cancel, new CancelClickListener(callback))
                .create();
        dialog.show(fm, "NormalDialog");
    }

    public static void showDialog(FragmentActivity activity, String message) {
        // Shows a plain notice: the WHITECORRECT icon makes the single button show the
        // pay_base_i_know text.
        showIconDialog(activity, message, IconType.WHITECORRECT);
    }

    public static void showDialog(Fragment fragment, String message) {
        showIconDialog(fragment, message, IconType.WHITECORRECT);
    }

    public static void showIconDialog(FragmentActivity activity,
                                      String message, IconType iconType) {
        showIconDialog(activity, activity.getSupportFragmentManager(), message, iconType);
    }

    public static void showIconDialog(Fragment fragment,
                                      String message, IconType iconType) {
        // Uses the fragment's child fragment manager, so the dialog is shown from the fragment
        // rather than its activity.
        showIconDialog(fragment.getContext(), fragment.getChildFragmentManager(), message, iconType);
    }

    public static void showConfirmDialog(FragmentActivity activity,
                                         String message, ConfirmCallback callback) {
        showTitledConfirmDialog(activity, activity.getSupportFragmentManager(), message, null, callback);
    }

    /**
     * Passes the caller's label through; a null or empty label still gets the default chosen from
     * the callback.
     */
    public static void showTitledConfirmDialog(FragmentActivity activity,
                                               String message,
                                               String positiveText,
                                               ConfirmCallback callback) {
        showTitledConfirmDialog(activity, activity.getSupportFragmentManager(), message, positiveText, callback);
    }

    public static void showConfirmDialog(Fragment fragment,
                                         String message, ConfirmCallback callback) {
        showTitledConfirmDialog(fragment.getContext(), fragment.getChildFragmentManager(), message, null, callback);
    }

    public static void showConfirmCancelDialog(FragmentActivity activity,
                                               String message, ConfirmCancelCallback callback) {
        showConfirmCancelDialog(activity, activity.getSupportFragmentManager(), message, callback);
    }

    public static void showConfirmCancelDialog(Fragment fragment,
                                               String message, ConfirmCancelCallback callback) {
        showConfirmCancelDialog(fragment.getContext(), fragment.getChildFragmentManager(), message, callback);
    }

    /**
     * Retry calls ConfirmCallback.onConfirm after dismissing, while Close only dismisses, so the
     * caller is never told about a close.
     */
    public static void showRetryDialog(FragmentActivity activity,
                                       String message, ConfirmCallback callback) {
        CommonDialog dialog = new CommonDialog.Builder(activity)
                .setIconType(IconType.INFO)
                .setMessage(message)
                .setNoTitle()
                .setButtonColor(R.color.pay_base_orange)
                .setPositiveButton(R.string.pay_base_retry, new RetryClickListener(callback))
                .setNegativeButton(R.string.pay_base_close, new DismissClickListener())
                .create();
        dialog.show(activity.getSupportFragmentManager(), "RetryDialog");
    }

    /**
     * Result callback for showConfirmCancelDialog; each button tap runs one of these methods,
     * after the dialog is dismissed.
     */
    public interface ConfirmCancelCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Passing null instead of an instance turns a confirm dialog into a notice with the
     * WHITECORRECT icon and the pay_base_i_know label.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }
}
