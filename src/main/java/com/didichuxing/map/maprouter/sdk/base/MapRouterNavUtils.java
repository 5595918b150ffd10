/*
 * Either launches a navigator at once and reports to the callback, or defers. To defer,
 * startNavigation registers a local-broadcast receiver for ACTION_SETTING_SELECTED, returns, and
 * leaves the callback to that receiver. launch chooses between the built-in navigation and an
 * outside app by navType. The static volatile fields hold state shared with the receiver across
 * threads.
 */
package com.didichuxing.map.maprouter.sdk.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.business.api.NaviModel;
import com.didi.sdk.foundation.map.navi.DMapNavi;


/**
 * Starts navigation to a point with the navigator the driver chose: "local" for the app's own
 * navigation, else a navigator app's package. With none chosen and waitForSetting set, it waits for
 * the setting window's choice (SettingWindowReceiver) and navigates then.
 */
public final class MapRouterNavUtils {
    static final String ACTION_SETTING_SELECTED = "android.intent.action.SettingWindowSelectedBroadcastReceiver";

    /** True while a navigation waits for the setting window's choice. */
    static volatile boolean navPending;
    static volatile String driverId;
    static volatile String orderId;

    /** Told whether the navigator was started. */
    public interface NavCallback {
        void onNavigationStarted(boolean started);
    }

    private MapRouterNavUtils() {
    }

    public static void startNavigation(FragmentActivity activity, String navType, LatLng latLng, String text,
                                       NavCallback callback, boolean waitForSetting, boolean flag) {
        // Deferring needs both conditions. An empty navType without waitForSetting falls through
        // to launch, which then uses the built-in navigation.
        if (TextUtils.isEmpty(navType) && waitForSetting) {
            navPending = true;
            // A new receiver is registered on every deferred call. The callback and flag go to it,
            // and flag is used nowhere else in this class.
            LocalBroadcastManager.getInstance(activity).registerReceiver(
                    new SettingWindowReceiver(activity, latLng, text, callback, flag),
                    new IntentFilter(ACTION_SETTING_SELECTED));
            return;
        }
        boolean started = launch(activity, navType, latLng, text);
        if (callback != null) {
            callback.onNavigationStarted(started);
        }
    }

    public static void startOrderNavigation(FragmentActivity activity, String navType, LatLng latLng, String text,
                                            NavCallback callback, boolean waitForSetting, boolean flag) {
        // Behaves exactly like startNavigation and adds nothing of its own.
        startNavigation(activity, navType, latLng, text, callback, waitForSetting, flag);
    }

    private static boolean launch(FragmentActivity activity, String navType, LatLng latLng, String text) {
        if (activity == null || latLng == null) {
            return false;
        }
        // An empty navType, or "local" in any letter case, means the built-in navigation; any
        // other value is taken as an app package name.
        if (TextUtils.isEmpty(navType) || "local".equalsIgnoreCase(navType)) {
            return DMapNavi.start(activity, new NaviModel.WayPoint(latLng.latitude, latLng.longitude), text, 0);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                DMapNavi.buildUri(new NaviModel.WayPoint(latLng.latitude, latLng.longitude), text));
        // Setting the package sends the intent only to that app. If the app is not installed,
        // startActivity throws ActivityNotFoundException and launch returns false.
        intent.setPackage(navType);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
