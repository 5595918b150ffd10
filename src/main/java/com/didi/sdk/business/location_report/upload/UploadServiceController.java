/*
 * Schedules and cancels alarms that broadcast to UploadReceiver, and runs the uploads that the
 * receiver asks for on one background UploadThread. The receiver calls startUpload, which copies
 * the action and extras into a new Intent and enqueues it, first creating the thread when none is
 * alive. The alarm methods all build the same kind of explicit, package-bound broadcast
 * PendingIntent, so a cancel matches only an alarm set with the same action and requestCode;
 * extras play no part in the match.
 */
package com.didi.sdk.business.location_report.upload;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.location_report.LocationLogger;
import com.didi.sdk.tools.utils.alarm.AlarmScheduler;

/**
 * 坐标流控制器
 *
 */
public final class UploadServiceController {
    private static final String TAG = "UploadServiceController -> ";
    /**
     * Volatile because the reference is replaced under the class lock but read without it when
     * enqueuing.
     */
    private static volatile UploadThread uploadThread;

    /**
     * 上传坐标流事件Action.
     */
    public static final String ACTION_UPLOAD_ORDER_TRACK = "ACTION_UPLOAD_ORDER_TRACK";

    /**
     * 启动坐标流上传~start
     *
     * @param action 具体业务的定时action
     */
    public static void startUpload(String action, Bundle bundle) {
        LocationLogger.logWithTag(TAG, "开始坐标流上报~" + "start. action：" + action);

        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtras(bundle);
        // The class lock keeps two concurrent callers from each creating a thread; a thread that
        // has died is replaced by a new one.
        synchronized (UploadServiceController.class) {
            if (uploadThread == null || !uploadThread.isAlive()) {
                uploadThread = new UploadThread();
            }
        }
        uploadThread.enqueue(intent);
    }


    /**
     * Does nothing; calling it has no effect on uploads or alarms.
     */
    public static void init(Context app) {
    }

    /**
     * 取消指定的坐标流上报定时器.
     *
     * @param context     上下文.
     * @param action      广播的action.
     * @param bundle      广播携带的数据.
     * @param requestCode 用于区分闹钟的请求码.
     */
    public static void cancelAlarm(Context context, String action, Bundle bundle, int requestCode) {
        LocationLogger.logWithTag(TAG, "取消坐标流上报定时器~" + "cancelAlarm. action：" + action);

        Intent intent = new Intent(context, UploadReceiver.class);
        intent.setAction(action);
        intent.putExtras(bundle);
        intent.setPackage(AppInfoService.getInstance().getPackageName());
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and swaps in this bundle, so the
        // cancel reaches the alarm set under the same action and requestCode.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmScheduler.cancelAlarm(context, pendingIntent);
    }

    /**
     * 设置坐标流上报定时器(区别于setRepeatingAlarm,本方法仅启动一次,执行完毕之后不会重新触发).
     *
     * @param context          上下文.
     * @param action           广播的action.
     * @param bundle           广播携带的数据.
     * @param requestCode      用于区分闹钟的请求码.
     * @param triggerAtMillis: 闹钟的首次执行时间（即闹钟设置∕启动后的多少时间执行）
     */
    public static void setAlarm(Context context, String action, Bundle bundle, int requestCode, long triggerAtMillis) {
        LocationLogger.logWithTag(TAG, "设置坐标流上报定时器~" + "setRctAlarm. action：" + action + ", requestCode = " + requestCode + ", 延迟：" + triggerAtMillis);

        Intent intent = new Intent(context, UploadReceiver.class);
        intent.setAction(action);
        intent.putExtras(bundle);
        intent.setPackage(AppInfoService.getInstance().getPackageName());
        // With the same action and requestCode this yields the same PendingIntent as earlier
        // calls, now carrying the new extras, which is what lets cancelAlarm find it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmScheduler.setWakeup(context, triggerAtMillis, pendingIntent);
    }

    /**
     * 设置重复型坐标流上报定时器
     *
     * @param context          上下文.
     * @param action           广播的action.
     * @param bundle           广播携带的数据.
     * @param requestCode      用于区分闹钟的请求码.
     * @param triggerAtMillis: 闹钟的首次执行时间(即闹钟设置∕启动后的多少时间执行)
     * @param intervalMillis:  闹钟的间隔时间
     */
    public static void setRepeatingAlarm(Context context, String action, Bundle bundle, int requestCode,
                                         long triggerAtMillis, long intervalMillis) {
        LocationLogger.logWithTag(TAG, "设置坐标流上报定时器~" + "setRepeatingRctAlarm. action：" + action + ", requestCode = " + requestCode + ", 延迟：" + triggerAtMillis + ", 间隔：" + intervalMillis);

        Intent intent = new Intent(context, UploadReceiver.class);
        intent.setAction(action);
        intent.putExtras(bundle);
        intent.setPackage(AppInfoService.getInstance().getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Built with the same matching rules as setAlarm, so cancelAlarm with this action and
        // requestCode stops this alarm too.
        AlarmScheduler.setRepeatingWakeup(context, triggerAtMillis, intervalMillis, pendingIntent);
    }

    /**
     * Only static helpers are meant to be used; the private constructor blocks instances.
     */
    private UploadServiceController() {
    }
}
