/*
 * Dialogs are added as fragments through the page's fragment manager with state loss allowed, and
 * a close without a button is reported to the info's callback. Loading spinners are plain dialogs
 * wrapped in handles, which the provider keeps in a locked list until they close. dismissLoading
 * collects the matching handles under the lock and closes them outside it, because each close
 * removes its handle from that same list. A handle's refresh rebuilds its dialog and restarts its
 * timeout on the main thread.
 */
package com.didi.sdk.business.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.view.dialog.ninetysixpzxnz.AbsDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialog service: dialogs as {@link AbsDialogFragment}s over the given page, and one
 * loading spinner per page that closes on request, on its timeout or, when cancelable, on back.
 */
public class DialogServiceProviderImpl implements DialogServiceProvider {

    /**
     * Live loading handles of every page; a handle leaves the list through forget when it is
     * dismissed.
     */
    private final List<LoadingHandle> loadings = new ArrayList<>();

    @Override
    public DialogFragment showDialog(Activity activity, DialogInfo info) {
        // Fragments need a FragmentActivity, and a finishing page or missing info yields null.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing() || info == null) {
            return null;
        }
        AbsDialogFragment fragment = AbsDialogFragment.newInstance(info);
        // Set on the fragment's field before it is added, so a close at any point reaches the
        // callback.
        fragment.closeListener = new CloseListener(info);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "kf_dialog")
                .commitAllowingStateLoss();
        // The commit runs later, so the returned fragment may not be added yet.
        return fragment;
    }

    @Override
    public DialogHandle showLoading(Activity activity, String message, boolean cancelable,
                                    long timeoutSeconds, DialogInterface.OnCancelListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // Each call adds its own handle, and dismissLoading for that page closes every one of
        // them.
        LoadingHandle handle = new LoadingHandle(this, activity, message, cancelable, timeoutSeconds, cancelListener);
        synchronized (loadings) {
            loadings.add(handle);
        }
        // Shows the dialog and starts the timeout.
        handle.refresh();
        return handle;
    }

    @Override
    public void dismissLoading(Activity activity) {
        // Collected first and closed after the lock is released, because dismiss calls forget,
        // which removes from this list; removing while iterating it would throw.
        List<LoadingHandle> closing = new ArrayList<>();
        synchronized (loadings) {
            for (LoadingHandle handle : loadings) {
                // A null activity closes the loadings of every page.
                if (activity == null || handle.activity == activity) {
                    closing.add(handle);
                }
            }
        }
        for (LoadingHandle handle : closing) {
            handle.dismiss();
        }
    }

    void forget(LoadingHandle handle) {
        synchronized (loadings) {
            loadings.remove(handle);
        }
    }

    /** Closing without a button counts as the cancel button. */
    static class CloseListener implements AbsDialogFragment.OnCloseListener {
        final DialogInfo info;

        CloseListener(DialogInfo info) {
            this.info = info;
        }

        @Override
        public void onClose() {
            if (info.btnClickCallback != null) {
                // -1 stands for no button index, and it is sent with button type 2 and no text.
                info.btnClickCallback.onClick(-1, 2, null);
            }
        }
    }

    /**
     * Owns one spinner dialog and is its own timeout runnable; dismissed marks an explicit close.
     */
    static class LoadingHandle implements DialogHandle, Runnable {
        final DialogServiceProviderImpl owner;
        final Activity activity;
        final String message;
        final boolean cancelable;
        final long timeoutSeconds;
        final DialogInterface.OnCancelListener cancelListener;
        /**
         * Uses the main looper, so the timeout runs on the UI thread where the dialog lives.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private Dialog dialog;
        private boolean dismissed;

        LoadingHandle(DialogServiceProviderImpl owner, Activity activity, String message, boolean cancelable,
                      long timeoutSeconds, DialogInterface.OnCancelListener cancelListener) {
            this.owner = owner;
            this.activity = activity;
            this.message = message;
            this.cancelable = cancelable;
            this.timeoutSeconds = timeoutSeconds;
            this.cancelListener = cancelListener;
        }

        @Override
        public void refresh() {
            // A refresh replaces the dialog already shown instead of stacking a second one.
            if (dialog != null) {
                dialog.dismiss();
            }
            dismissed = false;
            // Any pending timeout is dropped, so the new timeout counts from now.
            handler.removeCallbacks(this);
            LinearLayout content = new LinearLayout(activity);
            // Padding values are raw pixels, not scaled by density.
            content.setPadding(48, 48, 48, 48);
            content.addView(new ProgressBar(activity));
            if (!TextUtils.isEmpty(message)) {
                TextView text = new TextView(activity);
                text.setText(message);
                text.setPadding(32, 0, 0, 0);
                content.addView(text);
            }
            dialog = new Dialog(activity);
            dialog.setContentView(content);
            dialog.setCancelable(cancelable);
            // Touches outside never cancel; only back does, and only when cancelable.
            dialog.setCanceledOnTouchOutside(false);
            // A cancel by back reaches only this listener; isDismissed then reports true because
            // the dialog is no longer showing.
            dialog.setOnCancelListener(cancelListener);
            dialog.show();
            if (timeoutSeconds > 0) {
                // For example, 15 seconds posts the close 15000 ms later; zero or less means there
                // is no timeout.
                handler.postDelayed(this, timeoutSeconds * 1000L);
            }
        }

        /** The timeout. */
        @Override
        public void run() {
            dismiss();
        }

        @Override
        public void dismiss() {
            // Removing the callback first keeps a pending timeout from closing it a second time.
            handler.removeCallbacks(this);
            dismissed = true;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Takes the handle out of the provider's list, which dismissLoading relies on.
            owner.forget(this);
        }

        @Override
        public boolean isDismissed() {
            // True after dismiss, before any refresh, or once the dialog was closed some other
            // way, such as by back.
            return dismissed || dialog == null || !dialog.isShowing();
        }

        @Override
        public Dialog getDialog() {
            return dialog;
        }
    }
}
