/*
 * Static helpers that set and cancel upload alarms using the application context. The collect-info
 * alarms go through UploadServiceController under request code 12. A separate repeating wakeup
 * broadcasts the assistant action through AlarmScheduler. resetAlarms tears down the broadcast and
 * then the collect-info alarms.
 */
package com.didi.sdk.business.location_report;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.location_report.upload.UploadServiceController;
import com.didi.sdk.tools.utils.alarm.AlarmScheduler;

import java.util.Calendar;

/**
 * 坐标信息上报的闹钟调度
 */
public class UploadAlarmScheduler {

    private static final String ACTION_ASSISTANT = "action.service.assistant";
    /**
     * Both constants are five minutes, so the repeating wakeup uses the same value for both of its
     * timing arguments.
     */
    private static final long INTERVAL_MS = 5 * 60 * 1000;
    private static final long SHORT_INTERVAL_MS = 5 * 60 * 1000; // 5分钟

    private final long baseTime;
    private static int alarmCount;

    public UploadAlarmScheduler() {
        this.baseTime = 0;
    }

    public static void sendBasicCollectInfoDefault() {
        // 发送基础坐标点信息
        sendBasicCollectInfo(false, INTERVAL_MS);
    }

    /**
     * The boolean travels in the Bundle under "force", and the request code 12 is shared with the
     * collect-info alarms.
     */
    public static void sendBasicCollectInfo(boolean shortIntervalMs, long intervalMs) {
        Context ctx = AppContextService.getInstance().getContext();
        Bundle bundle = new Bundle();
        bundle.putBoolean("force", shortIntervalMs);

        UploadServiceController.setAlarm(ctx,
                "HH_ACTION_UPLOAD_BASIC_COLLECT_INFO", bundle,
                12, intervalMs);
    }

    private static void sendCollectInfo(boolean shortIntervalMs) {
        Context ctx = AppContextService.getInstance().getContext();
        Bundle bundle = new Bundle();
        bundle.putBoolean("force", shortIntervalMs);

        // Cancels rather than sets the collect-info alarm, carrying the same "force" extra and
        // request code that a matching set would use.
        UploadServiceController.cancelAlarm(ctx,
                "HH_ACTION_UPLOAD_COLLECT_INFO", bundle,
                12);
    }

    /**
     * Buckets the current hour. For example, with startTime 8 and endTime 20, hour 7 gives 0,
     * hours 8 to 13 give 1, hours 14 to 19 give 2, and 20 or later gives 3. If endTime is at most
     * startTime plus 6, bucket 2 cannot occur.
     */
    private static int getTimePeriod(int startTime, int endTime) {
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTimeMillis);

        int cur = calendar.get(Calendar.HOUR_OF_DAY);
        int timeSlot = startTime + 6;

        if (cur < startTime) {
            return 0;
        }

        if (cur < timeSlot) {
            return 1;
        }

        if (cur < endTime) {
            return 2;
        }
        return 3;
    }

    public static void startRepeating() {
        alarmCount = 0;
        Context ctx = AppContextService.getInstance().getContext();
        Intent intent = new Intent(ACTION_ASSISTANT);
        // setPackage limits the broadcast to this app's own receivers.
        intent.setPackage(AppInfoService.getInstance().getPackageName());

        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this action before a new one is
        // created.
        PendingIntent operation = PendingIntent.getBroadcast(
                ctx, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmScheduler.setRepeatingWakeup(
                ctx, SHORT_INTERVAL_MS, INTERVAL_MS, operation);
    }

    public static void cancelAlarm() {
        Context ctx = AppContextService.getInstance().getContext();
        Intent intent = new Intent(ACTION_ASSISTANT);
        intent.setPackage(AppInfoService.getInstance().getPackageName());

        // Same action, package and request code 0 as in startRepeating, so this PendingIntent
        // matches the one that was scheduled.
        PendingIntent operation = PendingIntent.getBroadcast(
                ctx, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmScheduler.cancelAlarm(ctx, operation);
    }

    public static void resetAlarms() {
        // 取消广播闹钟
        UploadAlarmScheduler.cancelAlarm();

        // 重置上报闹钟
        UploadAlarmScheduler.sendCollectInfo(true);
        // Run for both "force" values, so the alarm set with either value is cancelled.
        UploadAlarmScheduler.sendCollectInfo(false);
    }
}
