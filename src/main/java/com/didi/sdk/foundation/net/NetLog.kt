/*
 * Shortcuts the network layer uses to log through ApiLogger and to show toasts; context is looked
 * up from AppContextService on each read, never cached.
 */
package com.didi.sdk.foundation.net

import android.content.Context
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.AppContextService
import com.didi.sdk.business.api.ToastService

/** The network layer's log, and the toasts it shows the driver. */
object NetLog {

    /**
     * Prefix passed as the log tag on every line.
     */
    private const val TAG = "Net -> "

    val context: Context
        get() = AppContextService.getInstance().context

    fun info(msg: String) {
        ApiLogger.getInstance().info(TAG, msg)
    }

    fun show(text: String) {
        ToastService.getInstance().showToast(text)
    }
}
