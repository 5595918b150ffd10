/*
 * Wires the app into the map SDK. init installs permission texts and a login listener, and starts
 * the map setting service for an already logged-in driver; later logins start it again through the
 * listener. One activity at a time owns the one-key report listener, tracked by a static key and
 * cleared when that activity is destroyed. The two arrival notices are each broadcast once until
 * resetArrivalFlags clears their flags, and bubble messages and push payloads are relayed as
 * broadcasts through BroadcastHelper.
 */
package com.didi.sdk.foundation.map;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didi.commoninterfacelib.permission.PermissionManager;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.foundation.push.didi.listener.BasePushListener;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.didi.sdk.foundation.tools.BroadcastHelper;
import com.didi.sdk.keyreport.history.ReportHistoryLauncher;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.map.maprouter.sdk.base.MapRouterSetting;
import com.squareup.wire.Wire;

/**
 * Help to handle some works we need for the Map SDK.
 */
public class MapHelper {
    private static final String TAG = "MapHelper -> ";
    public static final String ACTION_SHOW_MAP_BUBBLE = "action_show_map_bubble";
    public static final String ACTION_ARRIVAL_DESTINATION_BEFORE_200 = "action_arrival_destination_before_200";
    public static final String BUBBLE_MSG = "bubble_msg";
    public static final String ACTION_ARRIVAL_START_POSITION_BEFORE_200 = "action_arrival_start_position_before_200";
    public static final String BUBBLE_URL = "bubble_url";

    /**
     * One shared listener instance, so every init call hands the same object to
     * addLoginStateListener.
     */
    private static LoginService.LoginStateListener loginListener = new LoginStateListener();

    /**
     * Registers permission texts first, then starts listening for login changes so the map bubble
     * is started on login, and starts it now for a driver already signed in.
     */
    public static void init(Application application) {
        registerPermissionText(application);
        LoginService.getInstance().addLoginStateListener(loginListener);
        showCachedBubble();
    }

    /**
     * Starts the map setting service only when phone, driver id and token are all non-empty, so a
     * logged-out or partly filled session does nothing.
     */
    public static void showCachedBubble() {
        LoginService loginInfo = LoginService.getInstance();
        String phone = loginInfo.getPhone();
        String token = loginInfo.getToken();
        String driverId = loginInfo.getUid();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(driverId) && !TextUtils.isEmpty(token)) {
            showMapBubble(token, phone, driverId);
        }
    }

    /**
     * Initialises the map setting manager with the login data, the module version code and the
     * current city, then starts it.
     */
    public static void showMapBubble(String token, String phone, String driverId) {
        MapSettingManager logMgr = MapSettingManager.getInstance(AppContextService.getInstance().getContext());
        logMgr.init(token, MapConstants.VERSION_CODE, phone, driverId, 101,
                ConfigService.getInstance().getCityId());
        logMgr.start();
    }

    /**
     * Key (class name plus hashCode) of the activity that currently owns the one-key report
     * listener; null when none does.
     */
    private static String activityKey;

    /**
     * Replaces any earlier listener: registering activity B after A overwrites the key, so a later
     * unregister from A no longer matches and B keeps its listener. Only a FragmentActivity gets
     * automatic removal on destroy; other activities must call unregisterOneKeyReportListener
     * themselves.
     */
    public static void registerOneKeyReportListener(Activity activity) {
        activityKey = activity.getClass().getName() + activity.hashCode();
        Context context = activity.getApplicationContext();
        OneKeyReportListenerImpl listener = new OneKeyReportListenerImpl(activity);
        ApiLogger.getInstance().info(TAG + "setOneKeyReportListener: " + listener);
        MapRouterSetting.setOneKeyReportListener(listener);
        attachLifecycleListener(activity);
    }

    /**
     * Clears the listener only if this activity registered it last, so a destroyed older activity
     * cannot remove a newer one's listener.
     */
    public static void unregisterOneKeyReportListener(Activity activity) {
        String key = activity.getClass().getName() + activity.hashCode();
        if (key.equals(activityKey)) {
            ApiLogger.getInstance().debug(TAG + "removeOneKeyReportListener.");
            MapRouterSetting.setOneKeyReportListener(null);
            activityKey = null;
        }
    }

    /**
     * Launches report history with only the application context and the data string, unlike
     * MapServiceImpl.openReportHistory, which also passes login, city and location.
     */
    public static void reportKeyHistory(String dataStr) {
        ReportHistoryParameter param = new ReportHistoryParameter(AppContextService.getInstance().getContext(), dataStr);
        ReportHistoryLauncher.launch(param);
    }

    /**
     * Unregisters the one-key report listener when the activity is destroyed.
     */
    private static void attachLifecycleListener(Activity activity) {
        if (activity == null || !(activity instanceof FragmentActivity)) {
            return;
        }
        final FragmentActivity fragmentActivity = (FragmentActivity) activity;
        final MapLifecycleObserver observer = new MapLifecycleObserver() {

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unregisterOneKeyReportListener(activity);
                    // Removing itself stops further lifecycle callbacks once the activity is gone.
                    fragmentActivity.getLifecycle().removeObserver(this);
                }
            }
        };
        fragmentActivity.getLifecycle().addObserver(observer);
    }

    /**
     * Broadcasts the start-position notice once; the flag in ArrivalRecord is set right after
     * sending, so later calls do nothing until resetArrivalFlags.
     */
    public static void reportArrivalStartPositionBefore200() {
        if (!ArrivalRecord.getInstance().isStartNotified()) {
            BroadcastHelper.send(ACTION_ARRIVAL_START_POSITION_BEFORE_200);
            ArrivalRecord.getInstance().setStartNotified(true);
        }
    }


    /**
     * Same once-only rule as above, with a separate flag for the destination.
     */
    public static void reportArrivalDestinationBefore200() {
        if (!ArrivalRecord.getInstance().isDestinationNotified()) {
            BroadcastHelper.send(ACTION_ARRIVAL_DESTINATION_BEFORE_200);
            ArrivalRecord.getInstance().setDestinationNotified(true);
        }
    }

    /**
     * Clears both flags so each arrival notice can be broadcast once more.
     */
    public static void resetArrivalFlags() {
        ArrivalRecord.getInstance().setStartNotified(false);
        ArrivalRecord.getInstance().setDestinationNotified(false);
    }


    /**
     * A null or empty message sends nothing, while a null url is still put into the extras;
     * receivers read the values back with getBubbleMsg and getBubbleUrl.
     */
    public static void sendMapBubbleAction(String msg, String url) {
        if (TextUtil.isEmpty((CharSequence) msg)) return;

        BroadcastHelper.send(ACTION_SHOW_MAP_BUBBLE,
                (intent -> {
                    return putBubbleExtras(msg, url, intent);
                })
        );
    }

    private static Intent putBubbleExtras(String msg, String url, Intent intent) {
        intent.putExtra(BUBBLE_MSG, msg);
        intent.putExtra(BUBBLE_URL, url);

        return intent;
    }

    /**
     * Returns null when the intent has no message extra; getBubbleUrl behaves the same for the
     * url.
     */
    public static String getBubbleMsg(Intent intent) {
        String msg = intent.getStringExtra(BUBBLE_MSG);
        return msg;
    }

    public static String getBubbleUrl(Intent intent) {
        String bubbleUrl = intent.getStringExtra(BUBBLE_URL);
        return bubbleUrl;
    }


    /**
     * 注册一些权限信息
     */
    public static void registerPermissionText(Context context) {
        // Sets the permission manager's text source to one that reads its strings from this
        // context.
        PermissionManager.getInstance().setTextSource(new PermissionTextProvider(context));
    }

    /**
     * Registered as a push listener through the service-provider annotation; each non-null payload
     * is rebroadcast under MapConstants.ACTION_MAP_PUSH_REQ with the raw bytes in the extra named
     * data. A null payload is dropped, and the Wire argument is not read.
     */
    @ServiceProvider(value = DiPushListener.class)
    public static class MapPushListener extends BasePushListener {

        @Override
        public void onPush(Wire wire, byte[] data) throws Throwable {
            if (data != null) {
                BroadcastHelper.send(MapConstants.ACTION_MAP_PUSH_REQ,
                        (intent -> {
                            return putPushData(data, intent);
                        })
                );
            }
        }

        private static Intent putPushData(byte[] data, Intent intent) {
            intent.putExtra("data", data);

            return intent;
        }
    }

    /**
     * Named sub-interface of LifecycleEventObserver, used for the anonymous observer in
     * attachLifecycleListener.
     */
    interface MapLifecycleObserver extends LifecycleEventObserver {
    }
}
