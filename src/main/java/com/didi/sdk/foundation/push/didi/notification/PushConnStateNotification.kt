/*
 * Keeps a push connection service's foreground notification in step with its link state and
 * broadcasts online or offline changes. show maps a state code to one of three private methods,
 * but each first checks PushSwitch. When push is enabled, every path ends in the connected
 * notification. When it is disabled, state -1 gives the provider's default notification and every
 * other code gives its custom one. The notification comes from a lazily loaded provider and is
 * posted under one fixed id, which cancelAll also clears.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification
import android.app.Service
import com.didi.sdk.business.api.CrashReporter
import com.didi.sdk.foundation.push.PushLog
import com.didi.sdk.foundation.push.didi.PushSwitch
import com.didi.sdk.foundation.tools.BroadcastHelper
import com.didi.sdk.foundation.tools.NotificationHelper
import com.didichuxing.foundation.spi.ServiceLoader

class PushConnStateNotification {
    companion object {
        @JvmStatic
        fun cancelAll() {
            // Uses the same class hash code as notificationId, so it removes the notification
            // posted by show.
            NotificationHelper.cancel(PushConnStateNotification::class.java.hashCode())
        }

        private const val TAG = "PushNotification -> "
        @JvmStatic
        val notificationId = PushConnStateNotification::class.java.hashCode()
    }

    /**
     * Resolved on first use; if the service loader finds no implementation,
     * DefaultPushNotificationProvider is used.
     */
    private val _provider: PushNotificationProvider by lazy {
        ServiceLoader.load(PushNotificationProvider::class.java).get() ?:
                DefaultPushNotificationProvider()
    }

    /**
     * Unknown codes, for example 2, are treated like 0 (connecting).
     */
    fun show(state: Int, pushConnService: Service) {
        // 0: connecting, 1: connected, -1: disconnected
        when (state) {
            0 -> showConnectingNotification(pushConnService)
            1 -> showConnectedNotification(pushConnService)
            -1 -> showDisconnectedNotification(pushConnService)
            else -> showConnectingNotification(pushConnService)
        }
    }

    private fun showConnectedNotification(service:Service) {
        // With push disabled this hands off to the connecting path, which only comes back here
        // when push is enabled, so the two never loop.
        if (!PushSwitch.isPushEnabled()) {
            showConnectingNotification(service)
            return
        }
        val notification = _provider.buildConnectedNotification()
        if (notification != null) {
            try {
                // The old foreground notification is dropped before the new one is posted. A
                // failure is reported and logged, and the broadcast below is still sent.
                service?.stopForeground(true)
                service?.startForeground(notificationId, notification)
            } catch (e: Exception) {
                CrashReporter.getInstance().report("PushConnStateNotification", e)
                PushLog.log(TAG, "Failed to showConnectedNotification." + e?.localizedMessage)
            }
        }
        sendPushConnectedBroadcast()
    }

    private fun showDisconnectedNotification(service:Service) {
        if (PushSwitch.isPushEnabled()) {
            showConnectedNotification(service)
            return
        }
        val notification = _provider.buildDefaultNotification()
        if (notification != null) {
            try {
                service?.stopForeground(true)
                service?.startForeground(notificationId, notification)
            } catch (e: Exception) {
                CrashReporter.getInstance().report("PushConnStateNotification", e)
                PushLog.log(TAG, "Failed to showDisconnectedNotification." + e?.localizedMessage)
            }
        }
        sendPushDisconnectedBroadcast()
    }

    private fun showConnectingNotification(service:Service) {
        if (PushSwitch.isPushEnabled()) {
            showConnectedNotification(service)
            return
        }
        val notification = _provider.buildCustomNotification()
        if (notification != null) {
            try {
                service?.stopForeground(true)
                service?.startForeground(notificationId, notification)
            } catch (e: Exception) {
                CrashReporter.getInstance().report("PushConnStateNotification", e)
                PushLog.log(TAG, "Failed to showConnectingNotification." + e?.localizedMessage)
            }
        }
        // The connecting state also sends the offline broadcast, even when no notification was
        // built.
        sendPushDisconnectedBroadcast()

    }

    private fun sendPushConnectedBroadcast() {
        // The online broadcast is sent only when PushLog reports the link online; otherwise
        // nothing is sent.
        if (PushLog.isLinkOnline()) {
            BroadcastHelper.send("action_link_state_online")
        }
    }

    private fun sendPushDisconnectedBroadcast() {
        BroadcastHelper.send("action_link_state_offline")
    }
}
