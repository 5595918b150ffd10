/*
 * Creates a new Handler whose posted work runs on the main thread.
 */
package com.didi.sdk.tools.utils

import android.os.Handler
import android.os.Looper

internal object MainThreadHandlerProvider : () -> Handler {

    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
