/*
 * Builds notifications from a Params value and posts or removes them by id through the system
 * NotificationManager, taking the context from the app-wide context service. buildNotification
 * registers the single high-importance channel on Android 8 and later, fills in the title, text,
 * icon and tap action, and returns the notification. notify and cancel then act on that
 * notification by id.
 */
package com.didi.sdk.foundation.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.concurrent.atomic.AtomicInteger;

import com.didi.sdk.business.api.AppContextService;

/** Posts and removes the app's status-bar notifications, on one app channel. */
public final class NotificationHelper {

    /**
     * Every notification is built on this channel id. On Android 8 and later the channel's
     * importance, not the builder's priority, decides how a notification shows.
     */
    static final String CHANNEL_ID = "driver_notice";

    /**
     * Gives each tap intent its own request code. With FLAG_UPDATE_CURRENT, this keeps a new
     * notification from overwriting the extras of an earlier one's pending intent.
     */
    private static final AtomicInteger REQUEST_CODE = new AtomicInteger();

    private NotificationHelper() {
    }

    /** What one notification says and opens. */
    public static final class Params {
        final String content;
        final boolean autoCancel;
        final int iconRes;
        final int priority;
        final Intent intent;

        /**
         * @param iconRes  small icon; 0 takes the app's icon
         * @param priority NotificationCompat priority (1 is high)
         * @param intent   the activity intent a tap starts
         */
        public Params(String content, boolean autoCancel, int iconRes, int priority, Intent intent) {
            this.content = content;
            this.autoCancel = autoCancel;
            this.iconRes = iconRes;
            this.priority = priority;
            this.intent = intent;
        }
    }

    private static Context context() {
        return AppContextService.getInstance().getContext();
    }

    private static NotificationManager manager() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static Notification buildNotification(Params params) {
        Context context = context();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is registered on every build so it exists before a notification names
            // it, and it takes the app label as its name.
            manager().createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_HIGH));
        }
        int icon = params.iconRes != 0 ? params.iconRes : context.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(params.content)
                .setAutoCancel(params.autoCancel)
                .setPriority(params.priority);
        // Without an intent, tapping the notification opens nothing.
        if (params.intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, REQUEST_CODE.incrementAndGet(), params.intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    /**
     * Posting again with an id that is already showing replaces that notification, and cancel
     * takes the same id.
     */
    public static void notify(int id, Notification notification) {
        manager().notify(id, notification);
    }

    public static void cancel(int id) {
        manager().cancel(id);
    }
}
