/*
 * Hands out notification channel ids for five categories and creates each channel lazily the first
 * time its id is requested on Android 8.0 (API 26) or later. Each getter calls a create method
 * that first caches a NotificationManager from the given context. It then registers the channel
 * once, with a localized name and a fixed importance, and records this in a static flag.
 * showNotification and isChannelBlocked rely on that cached manager, so they do nothing or return
 * false until some channel getter has run. Below API 26 the ids are still returned, but no channel
 * is made.
 */
package com.didi.support.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Usage: API for notification channel & util.
 * 可以自动处理8.0 channel的东西.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class NotificationHelper {
    /**
     * 跟消息推送有关的一切事情
     */
    private static final String CHANNEL_NEW_MESSAGE = "notification_channel_new_message";
    // Set only after registration succeeds, so a skipped creation, such as one with no manager, is
    // tried again on the next request.
    private static boolean newMessageChannelCreated = false;

    // Returns the same id whether or not a channel was registered; on API 25, for example, nothing
    // is created but the string still comes back.
    public static String getNewMessageChannelId(Context context) {
        createNewMessageChannel(context);
        return CHANNEL_NEW_MESSAGE;
    }

    /**
     * 跟业务逻辑有关系的一切事情
     */
    private static final String CHANNEL_BUSINESS = "notification_channel_business";

    private static boolean businessChannelCreated = false;

    // Backed by the only high-importance channel in this class.
    public static String getBusinessChannelId(Context context) {
        createBusinessChannel(context);
        return CHANNEL_BUSINESS;
    }

    /**
     * 前台服务通知
     */
    private static final String CHANNEL_FOREGROUND_SERVICE = "notification_channel_foreground_service";

    private static boolean foregroundChannelCreated = false;

    // Backed by a low-importance channel.
    public static String getForegroundServiceChannelId(Context context) {
        createForegroundServiceChannel(context);
        return CHANNEL_FOREGROUND_SERVICE;
    }

    /**
     * 升级 & 下载
     */
    private static final String CHANNEL_UPGRADE_DOWNLOAD = "notification_channel_upgrade_download";
    private static boolean upgradeDownloadChannelCreated = false;

    // Backed by a default-importance channel with lights, vibration and sound turned off.
    public static String getUpgradeDownloadChannelId(Context context) {
        createUpgradeDownloadChannel(context);
        return CHANNEL_UPGRADE_DOWNLOAD;
    }

    private static final String CHANNEL_OTHER = "notification_channel_other";
    private static boolean otherChannelCreated = false;

    // Backed by a low-importance channel for anything outside the four named categories.
    public static String getOtherChannelId(Context context) {
        createOtherChannel(context);
        return CHANNEL_OTHER;
    }

    // Shared by every method here and filled from the first context passed to any channel getter;
    // later contexts never replace it.
    private static NotificationManager notificationManager;

    // Keeps only a non-null result; if getSystemService returns null, the next channel request
    // tries again.
    private static void ensureNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    // True only on API 26 or later, with the manager cached, the channel existing and its
    // importance set to none by the user; an unknown id or a missing manager gives false.
    public static boolean isChannelBlocked(String id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager != null) {
                NotificationChannel channel = notificationManager.getNotificationChannel(id);
                return channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
            }
        }
        return false;
    }

    // Drops the notification silently if no channel getter has run yet, because only those getters
    // set the manager.
    public static void showNotification(int id, Notification notification) {
        if (notificationManager != null) {
            notificationManager.notify(id, notification);
        }
    }

    /*
     * Impl
     ********************************************************************************************/
    private static void createNewMessageChannel(Context context) {
        ensureNotificationManager(context);
        // Channels do not exist before API 26, so older devices skip the whole block, and a null
        // manager skips it too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            if (!newMessageChannelCreated) {
                // The name comes from a string resource, so it follows the locale in effect when
                // the channel is first created.
                String channelName = context.getString(R.string.support_notification_new_message);
                NotificationChannel channel = new NotificationChannel(
                        CHANNEL_NEW_MESSAGE, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
                newMessageChannelCreated = true;
            }
        }
    }

    private static void createBusinessChannel(Context context) {
        ensureNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            if (!businessChannelCreated) {
                String channelName = context.getString(R.string.support_notification_business);
                NotificationChannel channel = new NotificationChannel(
                        CHANNEL_BUSINESS, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                businessChannelCreated = true;
            }
        }
    }

    private static void createForegroundServiceChannel(Context context) {
        ensureNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            if (!foregroundChannelCreated) {
                String channelName =
                        context.getString(R.string.support_notification_foreground_service);
                NotificationChannel channel = new NotificationChannel(
                        CHANNEL_FOREGROUND_SERVICE, channelName, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
                foregroundChannelCreated = true;
            }
        }
    }

    private static void createUpgradeDownloadChannel(Context context) {
        ensureNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            if (!upgradeDownloadChannelCreated) {
                String channelName =
                        context.getString(R.string.support_notification_upgrade_download);
                NotificationChannel channel = new NotificationChannel(
                        CHANNEL_UPGRADE_DOWNLOAD, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                // These settings must be applied before createNotificationChannel, because after
                // registration the system keeps its own copy and the user's choices for this id.
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
                upgradeDownloadChannelCreated = true;
            }
        }
    }

    private static void createOtherChannel(Context context) {
        ensureNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            if (!otherChannelCreated) {
                String channelName = context.getString(R.string.support_notification_other);
                NotificationChannel channel = new NotificationChannel(
                        CHANNEL_OTHER, channelName, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
                otherChannelCreated = true;
            }
        }
    }
}
