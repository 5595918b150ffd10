/*
 * Each method may return null. The default provider maps connected, default and custom to the
 * connected, disconnected and connecting texts.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification
import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface

/** Builds the foreground notification of the push connection service for each link state. */
@ServiceProviderInterface
interface PushNotificationProvider {
    fun buildConnectedNotification(): Notification?
    fun buildDefaultNotification(): Notification?
    fun buildCustomNotification(): Notification?
}
