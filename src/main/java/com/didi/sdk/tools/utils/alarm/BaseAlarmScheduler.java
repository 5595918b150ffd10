/*
 * Wraps AlarmManager so that each method first cancels any pending alarm for the same
 * PendingIntent and then, where asked, schedules a new one against time elapsed since boot. The
 * trigger argument is a delay, not an absolute time, because it is added to
 * SystemClock.elapsedRealtime(). If the context or operation is null, or the alarm service is
 * missing, each method returns without doing anything.
 */
package com.didi.sdk.tools.utils.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

class BaseAlarmScheduler {

    /**
     * 兼容不同设备启闹铃
     */
    public void setAlarmWakeup(Context context, long triggerAtMillis, PendingIntent operation) {
        if (context == null || operation == null) {
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {//systemservice 崩溃处理
            return;
        }
        // Cancelling before setting means a repeat call replaces the earlier alarm for this
        // operation, so only the newest schedule stays pending.
        am.cancel(operation);
        // With elapsedRealtime at 100000 and a delay of 5000, the alarm is due at 105000, and the
        // _WAKEUP type fires it even while the device sleeps.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + triggerAtMillis, operation);
    }
    public void setAlarm(Context context, long triggerAtMillis, PendingIntent operation) {
        if(context == null || operation == null){
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(am == null){//systemservice 崩溃处理
            return;
        }
        am.cancel(operation);
        // Plain ELAPSED_REALTIME does not wake a sleeping device, so a due alarm waits until the
        // device is next awake.
        am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + triggerAtMillis, operation);
    }
    public void setRepeatingAlarmWakeup(Context context, long triggerAtTime, long intervalMillis, PendingIntent operation) {
        if (context == null || operation == null) {
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {//systemservice 崩溃处理
            return;
        }
        am.cancel(operation);
        // The first fire comes after the delay, then every intervalMillis, waking the device.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + triggerAtTime, intervalMillis, operation);
    }
    public void setRepeatingAlarm(Context context, long triggerAtTime, long intervalMillis, PendingIntent operation) {
        if(context == null || operation == null){
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(am == null){//systemservice 崩溃处理
            return;
        }
        am.cancel(operation);
        // Same as above but without waking the device.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + triggerAtTime, intervalMillis, operation);
    }

    public void cancelAlarm(Context context, PendingIntent operation) {
        if(context == null || operation == null){
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(am == null){//systemservice 崩溃处理
            return;
        }
        am.cancel(operation);
    }
}
