/*
 * Supplies the log tag from config's channel, read again on each get call.
 */
package com.didi.sdk.foundation.logger

import com.didi.sdk.logging.util.Supplier

internal class LogTagSupplier(
    private val config: LogConfig
) : Supplier<String> {
    override fun get(): String = config.getChannel()
}
