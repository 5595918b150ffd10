package com.didi.casper.core.base.protocol

import android.util.Log
import com.didichuxing.omega.sdk.init.OmegaSDK

/**
 * Casper's log and monitor events: log lines go to the app log, monitor events
 * (tech_casper_monitor_*) and errors to the tracking SDK.
 */
object CACasperLogger {
    private const val TAG = "Casper"

    /** The settings the events are told with: the page language. */
    class Config(var lang: String = java.util.Locale.getDefault().toLanguageTag())

    val config = Config()

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    fun log(t: Throwable) {
        Log.w(TAG, t)
    }

    fun info(msg: String) {
        Log.i(TAG, msg)
    }

    fun error(t: Throwable) = reportError(t)

    fun onCAEvent(eventId: String, params: Map<String, Any?>? = null) {
        OmegaSDK.trackEvent(eventId, params ?: emptyMap<String, Any?>())
    }

    fun reportError(t: Throwable) {
        Log.w(TAG, t.message.orEmpty())
        OmegaSDK.trackEvent("tech_casper_error", mapOf("error_message" to t.message))
    }
}
