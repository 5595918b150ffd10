/*
 * Moves the driver into an order's serving flow. startServingOrder loads the order by id and hands
 * the result to FlowServingOrderCallback, while goActivityByStatus opens either the in-service
 * page or the trip-end/detail page, based on order status. Orders at status 5 or above go to the
 * trip-end side, and lower statuses go to the serving page. The page is launched either through
 * the activities' own start helpers or through an explicit intent whose class is resolved from an
 * action, and a remote toggle chooses between them. When the app is in the background, a separate
 * path posts a notification and speaks the order text.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.LoadingService;
import com.didi.sdk.business.api.SpeechService;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.OrderServingLoader;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.util.AppInitHelper;
import com.peltelin.driver.util.AppStateUtils;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.TimeUtil;

public final class OrderFlowUtils {

    private static final String LOG_PREFIX = "FlowServingOrderUtils -> ";
    private static final int TIMEOUT_SECONDS = 60;

    // 是否直接调用目标页面的启动方法的开关
    public static final String SERVING_PAGE_SWITCH_KEY = "hhdriver_switch_serving_page";
    private OrderFlowUtils() {

    }

    /**
     * 拉取订单信息后进入服务流程，订单号为空时直接回调
     */
    public static void startServingOrder(String oid, boolean showLoading, Bundle bundle,
                                         ServingManager.ServingCallback callback) {
        // An empty or null oid never reaches the loader; the callback, when given, gets onFailure
        // and no loading indicator is shown.
        if (StringUtils.isEmpty(oid)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        // The top activity is read once and passed to the callback together with showLoading, so
        // the callback receives the same activity that got the loading indicator.
        FragmentActivity activity = AppContextService.getInstance().getTopActivity();
        if (showLoading) {
            LoadingService.getInstance().showLoading(activity);
        }
        OrderServingLoader.load(oid,
                new FlowServingOrderCallback(oid, showLoading, activity, callback, bundle));
    }

    /** The order loaded for serving becomes the one served, and the one the order cache holds. */
    static void updateOrderState(NOrderInfo order) {
        OrderCache.getInstance().saveOrder(order);
        ServingManager.getInstance().setServingStatus(order);
    }

    /**
     * Sends the grab-success action through LocalBroadcastManager, so only receivers registered
     * with that in-process manager get it.
     */
    private static void sendGrabSuccessBroadcast(String oid, Bundle bundle) {
        Intent intent = new Intent("action_order_grab_success");
        intent.putExtra("params_oid", oid);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DriverApplication.getInstance()
                .getContext()).sendBroadcast(intent);
    }

    /**
     * 根据订单状态跳转到服务中页面或行程结束页面
     *
     * @param bundle 路由参数
     */
    public static void goActivityByStatus(OrderServingStatus serving, Bundle bundle) {
        if (!isServingFlowEnabled()) {
            ApiLogger.getInstance()
                   .log(LOG_PREFIX + "goActivityByStatus with implicitStartTargetActivity.");
            goActivityImplicit(serving, bundle);
        } else {
            // The remote toggle picks the launcher: when it allows, the activities' own start
            // helpers are used; otherwise an explicit intent is built here.
            if (com.didichuxing.apollo.sdk.Apollo.getToggle(SERVING_PAGE_SWITCH_KEY)
                               .allow()) {
                ApiLogger.getInstance()
                       .log(LOG_PREFIX + "goActivityByStatus with explicitStartTargetActivityNew.");
                goActivityDirect(serving, bundle);
            } else {
                ApiLogger.getInstance()
                       .log(LOG_PREFIX + "goActivityByStatus with explicitStartTargetActivity.");
                goActivityExplicit(serving, bundle);
            }
        }
    }

    // 查找处理该action的Activity，找不到时使用默认的Activity
    private static String resolveActivityAction(String action, Class<? extends Activity> defClazz) {
        // The default class name is kept unless the package manager finds an activity for the
        // action, within this app's package and with the default category. Example: if no activity
        // declares "driver.intent.action.go.to.service", OrderServingActivity's name is returned.
        String activityName = defClazz.getName();
        Intent intent = new Intent();
        intent.setPackage(DriverApplication.getInstance().getContext().getPackageName());
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(action);
        ResolveInfo resolveInfo =
                DriverApplication.getInstance().getContext().getPackageManager().resolveActivity(intent, 0);
        if (null != resolveInfo) {
            activityName = resolveInfo.activityInfo.name;
        }
        ApiLogger.getInstance()
               .log("OrderFlowServiceProviderImpl#resolveActivityAction targetActivity = " + activityName);
        return activityName;
    }

    private static void goActivityImplicit(OrderServingStatus order, Bundle routerParams) {
        Intent intent = new Intent();
        intent.putExtra("params_oid", order.getOrderId());
        if (routerParams != null) {
            intent.putExtras(routerParams);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (order.getOrderStatus() >= 5) {
            intent.putExtra("params_scene", 1);
            intent.setAction("driver.intent.action.go.to.detail");
        } else {
            intent.setAction("driver.intent.action.go.to.service");
        }
        try {
            DriverApplication.getInstance().getContext().startActivity(intent);
        } catch (Exception e) {
            ApiLogger.getInstance().log(LOG_PREFIX, "Failed to startActivity. ", e);
        }
    }

    private static void goActivityExplicit(OrderServingStatus order, Bundle routerParams) {
        Intent intent = new Intent();
        if (routerParams != null) {
            intent.putExtras(routerParams);
        }
        // The oid is put after the router bundle, so it overwrites any "params_oid" the bundle
        // carries.
        intent.putExtra("params_oid", order.getOrderId());
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when no current activity exists and
        // the application context is used below.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Status 5 or above targets the detail page with scene 1. For example, status 4 still
        // opens the serving page.
        if (order.getOrderStatus() >= 5) {
            intent.putExtra("params_scene", 1);
            intent.setClassName(DriverApplication.getInstance().getContext(),
                    resolveActivityAction("driver.intent.action.go.to.detail", TripEndActivity.class));
        } else {
            intent.setClassName(DriverApplication.getInstance().getContext(),
                    resolveActivityAction("driver.intent.action.go.to.service", OrderServingActivity.class));
        }
        Activity activity = RawActivity.getCurrentActivity();
        Context context = activity;
        if (null == activity) {
            context = DriverApplication.getInstance().getContext();
        }
        // Any Throwable from the launch, including a class that cannot be resolved, is logged
        // instead of propagating.
        try {
            context.startActivity(intent);
        } catch (Throwable th) {
            ApiLogger.getInstance().log(LOG_PREFIX, "Failed to startActivity. ", th);
        }
    }

    private static void goActivityDirect(OrderServingStatus order, Bundle params) {
        // This uses the same status split as the intent paths, but the router bundle reaches only
        // the serving page; the trip-end page gets only scene 1 and the order id.
        if (order.getOrderStatus() >= 5) {
            TripEndActivity.start(RawActivity.getCurrentActivity(), 1, order.getOrderId());
        } else {
            OrderServingActivity.start(BaseRawActivity.getCurrentActivity(), order.getOrderId(), params);
        }
    }

    /**
     * Notifies only when the app is neither in the foreground nor finished initializing.
     */
    public void notifyIfBackground(String oid, Bundle routerParams) {
        if (!AppStateUtils.isAppInForeground() && !AppInitHelper.isInitDone()) {
            sendNotificationAndTts(routerParams);
        }
    }

    /**
     * 接单通知
     *
     * @param params 通知内容
     */
    private void sendNotificationAndTts(Bundle params) {
        // NotificationChannel needs API 26 (O), so older devices get neither a notification nor
        // speech.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // Without a "params_tts" text there is nothing to show or speak.
        if (params == null || StringUtils.isEmpty(params.getString("params_tts"))) {
            return;
        }

        Context context = DriverApplication.getApplication();
        // The template is filled with the tts text and a fixed name string. The same string also
        // fills the notification title and the channel description.
        String content = StringUtils.getString(context, R.string.push_notification_bg_notice,
                params.getString("params_tts"), "\u793a\u4f8b\u53f8\u673a\u7aef");

        ApiLogger.getInstance().logInfo("OrderFlowServiceProviderImpl#sendNotificationAndTts, content=" + content);

        // Speech runs only for order type 0, which is also the value used when the key is missing.
        if (params.getInt("params_order_type", 0) == 0) {
            SpeechService.getInstance().speak(content, 4);//语音播报
        }

        // The notify action and category are prefixed with the package name from AppInfoService,
        // so a tap opens whichever activity declares that action and category.
        String schemaPrefix = AppInfoService.getInstance().getPackageName();
        Intent truckOrderPushMessageIntent = new Intent(schemaPrefix + ".intent.action.notify")
                .addCategory(schemaPrefix + ".intent.category.notify")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // The millisecond clock is narrowed to int and used both as the PendingIntent request code
        // and as the notification id. Each call therefore posts its own notification instead of
        // replacing the previous one, unless two calls truncate to the same value.
        int requestCode = (int) System.currentTimeMillis();
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, requestCode, truckOrderPushMessageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, "default")
                .setContentIntent(pendingIntent)
                .setContentTitle(context.getResources().getString(R.string.push_notification_title, "\u793a\u4f8b\u53f8\u673a\u7aef"))
                .setTicker(content)
                .setContentText(content)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true)
                .setWhen(TimeUtil.now()).setDefaults(1)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id "default" matches the id given to the builder, and on API 26+ the channel
        // must exist before notify for the notification to appear. Creating a channel whose id
        // already exists does not make a duplicate.
        NotificationChannel channel = new NotificationChannel("default",
                "example-driver", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(DriverApplication.getApplication().getResources().getString(R.string.push_notification_title, "\u793a\u4f8b\u53f8\u673a\u7aef"));
        manager.createNotificationChannel(channel);
        manager.notify(requestCode, notification);
    }

    private static boolean isServingFlowEnabled() {
        return true;
    }

}
