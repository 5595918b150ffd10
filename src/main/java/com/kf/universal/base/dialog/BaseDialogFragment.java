/*
 * Defers every show and dismiss of a dialog fragment to a post on a main-thread handler, and each
 * new call drops any post still pending. Show does nothing if the manager has saved its state or
 * this fragment already sits under the tag. Otherwise it dismisses any other dialog under that tag
 * and adds this one with a commit that tolerates state loss. Plain dismiss goes through the same
 * deferred path.
 */
package com.kf.universal.base.dialog;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void show(FragmentManager manager, String tag) {
        // A null or empty tag falls back to "dialog", so untagged dialogs replace one another.
        final String s1 = TextUtils.isEmpty(tag) ? "dialog" : tag;
        // Clearing pending posts makes only the latest request run: show followed at once by
        // dismiss cancels the queued show before it adds anything.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (manager.isStateSaved()) {
                    return;
                }
                Fragment fragment = manager.findFragmentByTag(s1);
                if (fragment == BaseDialogFragment.this) {
                    return;
                }
                if (fragment != null && fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(BaseDialogFragment.this, s1);
                ft.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void dismissAllowingStateLoss() {
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception thrown by the real dismissal is caught and dropped.
                    BaseDialogFragment.super.dismissAllowingStateLoss();
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
