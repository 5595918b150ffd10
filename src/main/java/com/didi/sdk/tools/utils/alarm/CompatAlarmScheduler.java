package com.didi.sdk.tools.utils.alarm;

import android.app.PendingIntent;
import android.content.Context;

/**
 * Both calls go to the _WAKEUP variants, so on these devices every alarm wakes a sleeping device.
 */
final class CompatAlarmScheduler extends BaseAlarmScheduler{
    @Override
    public void setAlarm(Context context, long triggerAtMillis, PendingIntent operation) {
        super.setAlarmWakeup(context, triggerAtMillis, operation);
    }
    @Override
    public void setRepeatingAlarm(Context context, long triggerAtTime, long intervalMillis, PendingIntent operation) {
        super.setRepeatingAlarmWakeup(context, triggerAtTime, intervalMillis, operation);
    }
}
