/*
 * Waits for a local broadcast with a fixed action. When that broadcast carries isValid set to
 * true, it starts navigation to the stored destination and text with the stored callback and flag.
 * For an order it uses the order navigator and sends a tracking event. Otherwise it uses the
 * current navigator, falling back to the navigator saved for MapRouterNavUtils.driverId. After any
 * matching broadcast, valid or not, the receiver unregisters itself.
 */
package com.didichuxing.map.maprouter.sdk.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.model.LatLng;

final class SettingWindowReceiver extends BroadcastReceiver {
    final FragmentActivity activity;
    final LatLng latLng;
    final String text;
    final MapRouterNavUtils.NavCallback callback;
    final boolean flag;

    SettingWindowReceiver(FragmentActivity activity, LatLng latLng, String text,
                          MapRouterNavUtils.NavCallback callback, boolean flag) {
        this.activity = activity;
        this.latLng = latLng;
        this.text = text;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action comparison ignores case. A null intent or a different action is ignored and
        // leaves the receiver registered.
        if (intent != null && intent.getAction() != null && intent.
                getAction()
                .equalsIgnoreCase("android.intent.action.SettingWindowSelectedBroadcastReceiver")) {
            boolean valid = intent.getBooleanExtra("isValid", false);
            boolean isOrder = intent.getBooleanExtra("is_order", false);
            // When isValid is absent or false, no navigation starts and navPending is left
            // unchanged, but the receiver is still removed.
            if (valid) {
                MapRouterNavUtils.navPending = false;
                if (isOrder) {
                    String navType = com.didi.map.setting.sdk.NavigationSettings.getInstance(activity)
                            .getOrderNavigator();
                    MapRouterNavUtils.startOrderNavigation(activity,
                            navType, latLng, text, callback, false, flag);
                    // The status is "2" when the order navigator equals "local" ignoring case and
                    // "1" otherwise. The navigator is read again here instead of reusing navType.
                    com.didi.map.setting.sdk.TrackEvent
                            .create("driver_tripdetail_changenavi_status")
                            .put("driver_id", MapRouterNavUtils.driverId)
                            .put("order_id", MapRouterNavUtils.orderId)
                            .put("status", com.didi.map.setting.sdk.NavigationSettings.getInstance
                                    (activity).getOrderNavigator().equalsIgnoreCase("local") ? "2" : "1")
                            .send();
                } else {
                    String navType = com.didi.map.setting.sdk.NavigationSettings.getInstance(activity)
                            .getCurrentNavigator();
                    // An empty or null current navigator falls back to the setting stored for the
                    // driver id held in MapRouterNavUtils.
                    if (TextUtils.isEmpty(navType)) {
                        //如果未获取到导航类型则使用该司机保存的设置
                        navType = com.didi.map.setting.sdk.NavigationSettings.getInstance(activity)
                                .getNavigatorForDriver(MapRouterNavUtils.driverId);
                    }
                    MapRouterNavUtils.startNavigation(activity, navType, latLng,
                            text, callback, false, flag);
                }
            }
            // Removal from the activity's LocalBroadcastManager happens on every matching
            // broadcast, so at most one matching broadcast is acted on.
            LocalBroadcastManager.getInstance(activity)
                    .unregisterReceiver(this);
        }
    }
}
