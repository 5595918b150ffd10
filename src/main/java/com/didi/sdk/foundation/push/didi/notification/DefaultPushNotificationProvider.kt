/*
 * All three notifications come from one builder that differs only in its text. Each call makes
 * sure the channel exists, then builds an ongoing notification with the app's icon and label, or
 * returns null without a context.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.didi.sdk.business.api.AppContextService
import com.peltelin.driver.R

/**
 * The app's own push notifications: "connected" when the link is up, "disconnected" when it is
 * down, and "connecting" while it is being set up; all on a quiet, low-importance channel.
 */
class DefaultPushNotificationProvider : PushNotificationProvider {

    override fun buildConnectedNotification(): Notification? = build(R.string.sdkfound_push_connected)

    override fun buildDefaultNotification(): Notification? = build(R.string.sdkfound_push_disconnected)

    override fun buildCustomNotification(): Notification? = build(R.string.sdkfound_push_connecting)

    private fun build(textRes: Int): Notification? {
        // Returns null rather than failing while the context service has no context yet.
        val context = AppContextService.getInstance().context ?: return null
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists adds nothing new, so repeating it on every build
        // is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.sdkfound_push_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // The channel-less constructor, deprecated from O on, is still needed on older versions.
        @Suppress("DEPRECATION")
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(context, CHANNEL_ID) else Notification.Builder(context)
        return builder
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(context.getString(textRes))
            .setOngoing(true)
            .build()
    }

    companion object {
        /**
         * Keep this id stable: a new id makes a second channel and abandons the user's settings on
         * this one.
         */
        const val CHANNEL_ID = "push_connection"
    }
}
