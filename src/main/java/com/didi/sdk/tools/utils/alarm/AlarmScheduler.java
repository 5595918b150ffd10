/*
 * A static facade that sends every alarm call to one scheduler, created on first use from the
 * device manufacturer and model. Devices that match get the compat variant, where the plain alarm
 * calls also wake the device. All other devices get the base behaviour.
 */
package com.didi.sdk.tools.utils.alarm;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.didichuxing.security.safecollector.PackageResolver;

public final class AlarmScheduler {

    /**
     * Assigned only inside the synchronized getInstance, and never replaced once set, so the
     * device check runs at most once while this class stays loaded.
     */
    private static volatile BaseAlarmScheduler instance;

    private AlarmScheduler() {
    }
    public static void setWakeup(Context context, long triggerAtMillis, PendingIntent operation){
        getInstance().setAlarmWakeup(context, triggerAtMillis, operation);
    }

    public static void setAlarm(Context context, long triggerAtMillis, PendingIntent operation){
        getInstance().setAlarm(context, triggerAtMillis, operation);
    }
    public static void setRepeatingWakeup(Context context, long triggerAtTime, long intervalMillis, PendingIntent operation){

        getInstance().setRepeatingAlarmWakeup(context,triggerAtTime,intervalMillis,operation);
    }

    public static void setRepeatingAlarm(Context context, long triggerAtTime, long intervalMillis, PendingIntent operation){

        getInstance().setRepeatingAlarm(context,triggerAtTime,intervalMillis,operation);
    }

    public static void cancelAlarm(Context context, PendingIntent operation){

        getInstance().cancelAlarm(context,operation);
    }

    // 小米、K-TOUCH S2 和华为设备使用兼容实现
    private synchronized static BaseAlarmScheduler getInstance() {
        if (instance == null) {
            // Any match selects the compat scheduler, so setAlarm and setRepeatingAlarm wake the
            // device too.
            if (isMiui()
                    || "K-TOUCH S2".equalsIgnoreCase(PackageResolver.getModel())
                    || "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                instance = new CompatAlarmScheduler();
            } else {
                instance = new BaseAlarmScheduler();
            }
        }
        return instance;
    }

    /**
     * Returns true when the manufacturer matches ignoring case, or when the model starts with the
     * all-upper or all-lower two-letter prefix; a mixed-case prefix does not match.
     */
    static boolean isMiui() {
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return PackageResolver.getModel().startsWith("MI") || PackageResolver.getModel().startsWith("mi");
    }
}
