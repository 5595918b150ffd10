/*
 * Checks and requests the draw-over-other-apps permission. requestPermission attaches a headless
 * RequestFragment to the activity, and that fragment starts the system settings page for this
 * package. When the page returns, the fragment hands the result to the Callback and removes
 * itself. The callback only reports that the driver came back, so callers check hasPermission
 * again to learn the answer.
 */
package com.didi.sdk.foundation.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextService;

/**
 * The permission to draw over other apps: whether the app holds it, and asking for it on the
 * system's settings page, with the answer handed back when the driver returns.
 */
public final class OverlayPermissionUtil {

    static final int REQUEST_CODE = 0x0a11;
    private static final String TAG = "overlay_permission_request";

    private OverlayPermissionUtil() {
    }

    /** Told when the driver comes back from the settings page; data is that page's result. */
    public interface Callback {
        void onResult(Activity activity, Intent data);
    }

    /** Below Android 6 an app's overlay needs no grant. */
    public static boolean hasPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.canDrawOverlays(AppContextService.getInstance().getContext());
    }

    /**
     * Opens the settings page of this app's overlay permission from the activity; without a live
     * activity nothing is asked and the callback is told at once.
     */
    public static void requestPermission(FragmentActivity activity, Callback callback) {
        // A finishing activity, or one whose state is already saved, cannot take a fragment
        // transaction without throwing. The request is therefore given up and the callback gets
        // null data.
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            if (callback != null) {
                callback.onResult(activity, null);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        // commitNow attaches the fragment before startActivityForResult runs, because that call
        // needs the fragment attached.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Holds the request until the settings page returns, then leaves. */
    public static class RequestFragment extends Fragment {
        /**
         * This field is not kept when the activity is recreated, because the fragment is then
         * rebuilt through its empty constructor. That is why it is null-checked before use.
         */
        Callback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Activity activity = getActivity();
            if (callback != null) {
                callback.onResult(activity, data);
            }
            // Allows state loss so the removal does not throw if the activity's state has already
            // been saved.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
