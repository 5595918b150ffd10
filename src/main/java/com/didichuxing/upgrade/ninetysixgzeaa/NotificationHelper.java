/*
 * Shows, updates and removes an ongoing download-progress notification, and posts a separate
 * tap-to-install notification once the package file is downloaded. The singleton caches the
 * NotificationManager, the progress channel, the builder and the last notification.
 * showDownloading is therefore expected to run before updateProgress, which reuses the builder's
 * title, text and ongoing flag and changes only the bar and percentage. removeNotification cancels
 * only the progress notification; the install notification has its own id and channel and is built
 * fresh with a view intent for the file, the app label and the app icon. Both show methods do
 * nothing when UpgradeParams.clientInfo or the context is null.
 */
package com.didichuxing.upgrade.ninetysixgzeaa;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.core.UpgradeParams;
import com.didichuxing.upgrade.params.ParamKeys;
import com.didichuxing.upgrade.util.AppConfig;
import com.didichuxing.upgrade.util.Logger;

import java.io.File;

/**
 * 显示下载进度和下载安装信息通知
 *
 */
public class NotificationHelper {
    private final static String logTag = "UpgradeSDK_Notify";
    private final static String channelId = "Upgrade";
    /**
     * Evaluates to "Upgrade_Install"; a separate channel lets the install notification keep
     * default sound and lights while the progress channel is muted.
     */
    private final static String installChannelId = channelId + "_Install";
    // 版本升级下载通知的notification id
    private final static int progressNotifyId = 132;
    // 下载完成安装通知notification id
    private final static int installNotifyId = 133;

    /**
     * Obtained lazily from the first non-null context passed to any public method, then reused by
     * all of them.
     */
    private NotificationManager notificationManager;

    /**
     * Replaced on every showDownloading call on API 26+; updateProgress creates it only while it
     * is still null.
     */
    private NotificationChannel notifyChannel;

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * object.
     */
    private volatile static NotificationHelper instance = null;

    /**
     * Shared between showDownloading and updateProgress, so progress updates keep the title, text
     * and ongoing flag set earlier.
     */
    private NotificationCompat.Builder builder;
    private Notification notification;

    private NotificationHelper() {

    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the inner check stops two racing threads from both creating one.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 显示下载进度
     *
     */
    public void showDownloading(Context context) {
        UpgradeParams.ClientInfo info = UpgradeParams.clientInfo;
        if (info == null || context == null) {
            Logger.info(logTag, "notify parameters is null.");
            return;
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // getSystemService can return null, and every later step needs the manager.
        if (notificationManager == null) {
            return;
        }
        String channelName = context.getString(R.string.notify_channel);
        if (Build.VERSION.SDK_INT >= 26) {
            // 创建渠道
            notifyChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notifyChannel.enableLights(false); //设置指示灯不显示
            notifyChannel.enableVibration(false); //设置震动为静音
            notifyChannel.setSound(null, null); //去掉通知栏的gif提示音
            notificationManager.createNotificationChannel(notifyChannel);
        }
        // Built only once, so a later showDownloading call overwrites the fields of the same
        // builder.
        if (builder == null) {
            builder = new NotificationCompat.Builder(context, channelName);
        }
        // A determinate bar with max 100 and current 0; "0%" matches the format updateProgress
        // writes, and setDefaults(0) turns off default sound, vibration and lights before API 26.
        notification = builder
                .setOngoing(true)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setOngoing(true)
                .setProgress(100, 0, false)
                .setTicker((CharSequence) info.getNotifyTitle())
                .setContentTitle((CharSequence) info.getNotifyTitle())
                .setContentInfo((CharSequence) "0%")
                .setContentText((CharSequence) info.getNotifyContent())
                .setAutoCancel(false)
                .setChannelId(channelId)
                .setDefaults(0)
                .build();
        // The fixed id 132 makes each post replace the previous progress notification instead of
        // adding another.
        notificationManager.notify(progressNotifyId, notification);
    }

    /**
     * 更新进度
     *
     */
    public void updateProgress(Context context, int progress) {
        if (UpgradeParams.clientInfo == null || context == null) {
            Logger.info(logTag, "notify parameters or context is null.");
            return;
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        String channelName = context.getString(R.string.notify_channel);
        // Creates the channel only when this instance has none yet, for example when
        // updateProgress runs without an earlier showDownloading.
        if (Build.VERSION.SDK_INT >= 26 && notifyChannel == null) {
            // 创建渠道
            notifyChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notifyChannel.enableLights(false); //设置指示灯不显示
            notifyChannel.enableVibration(false); //设置震动为静音
            notifyChannel.setSound(null, null); //去掉通知栏的gif提示音
            notificationManager.createNotificationChannel(notifyChannel);
        }
        if (builder == null) {
            builder = new NotificationCompat.Builder(context, channelName);
        }
        // progress is read against a max of 100; for example 42 draws 42/100 and shows "42%".
        // Exceptions from build or notify are caught so a failed update does not reach the
        // downloading caller.
        try {
            notification = builder
                    .setProgress(100, progress, false)
                    .setContentInfo((CharSequence) (progress + "%"))
                    .setDefaults(0)
                    .build();
            notificationManager.notify(progressNotifyId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去除升级下载的通知栏
     *
     */
    public void removeNotification(Context context) {
        // A null context is allowed here; the cancel still runs if a manager was cached by an
        // earlier call.
        if (notificationManager == null && context != null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (notificationManager != null) {
            notificationManager.cancel(progressNotifyId);
        }
        Logger.info(logTag, "remove notification");
    }

    /**
     * 显示下载完成安装的通知
     *
     * @param filePath 下载文件地址
     */
    public void showInstallNotification(Context context, String filePath) {
        UpgradeParams.ClientInfo info = UpgradeParams.clientInfo;
        if (info == null || context == null) {
            Logger.info(logTag, "notify parameters is null.");
            return;
        }

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (notificationManager == null) {
            return;
        }
        String channelName = context.getString(R.string.notify_channel);
        if (Build.VERSION.SDK_INT >= 26) {
            // 创建渠道
            NotificationChannel channel = new NotificationChannel(installChannelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // A local builder shadows the field, so the install notification leaves the shared
        // progress builder untouched.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelName);

        File apkFile = new File(filePath);
        Uri fileUri = Uri.fromFile(apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {//适配Android 7
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try {
                // The authority is the package name plus ".mas.upgrade.fileProvider". If this
                // throws, the exception is caught and the intent is left without data.
                fileUri = FileProvider.getUriForFile(context, AppConfig.getPackageName() + ParamKeys.fileProviderSuffix, apkFile);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                if (Build.VERSION.SDK_INT >= 26) {
                    boolean b = context.getPackageManager().canRequestPackageInstalls();
                    if (!b) {
                        // 不允许安装未知应用时发起权限请求
                        ActivityCompat.requestPermissions((Activity) context, new String[]{}, 6666);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Below API 24 the installer reads the raw file path, so the parent directory is made
            // executable by everyone and the file readable by everyone.
            apkFile.getAbsoluteFile().getParentFile().setExecutable(true, false);
            apkFile.setReadable(true, false);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Request code 0 with no update flag; FLAG_IMMUTABLE is passed on API 23 and up.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        String title = context.getString(R.string.download_completed);
        // When the label lookup fails, getAppName returns "", so the title is just the
        // download-completed string.
        String pkgLabel = getAppName(context) + title;
        builder.setContentTitle((CharSequence) pkgLabel)
                .setTicker((CharSequence) pkgLabel)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentText((CharSequence) context.getString(R.string.click_to_install))
                .setAutoCancel(true)
                .setChannelId(installChannelId)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL);

        Bitmap icon = getAppIconBitmap(context);
        if (icon != null) {
            builder.setLargeIcon(icon);
        }
        // Id 133 differs from the progress id, so both notifications can be shown at the same
        // time.
        notificationManager.notify(installNotifyId, builder.build());
    }

    /**
     * 获取应用名
     *
     */
    private String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Looks up the package from AppConfig rather than the context's own package. Any
            // exception, including a label that is not a String, yields "".
            ApplicationInfo ai = pm.getApplicationInfo(AppConfig.getPackageName(), 0);
            String labelStr = (String) pm.getApplicationLabel(ai);
            return labelStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取应用图标bitmap
     *
     */
    private Bitmap getAppIconBitmap(Context context) {
        // Returning null makes showInstallNotification skip the large icon.
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            Drawable drawable = pm.getApplicationIcon(AppConfig.getPackageName());
            Bitmap bitmap = drawableToBitmap(drawable);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * drawable转为Bitmap
     *
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        // Non-opaque icons keep alpha with 4 bytes per pixel; opaque ones use 2 bytes, so a 48x48
        // opaque icon takes 4608 bytes instead of 9216.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // A drawable with no intrinsic size reports -1, which makes this throw; getAppIconBitmap
        // catches it and returns null.
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布
        // Without bounds, draw would not scale the drawable to fill the bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把 drawable 内容画到画布中
        return bitmap;
    }
}
