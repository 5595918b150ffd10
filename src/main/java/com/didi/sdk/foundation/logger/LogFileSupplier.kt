/*
 * Supplies the log file name from config, read again on each get call.
 */
package com.didi.sdk.foundation.logger

import com.didi.sdk.logging.util.Supplier

internal class LogFileSupplier(
    private val config: LogConfig
) : Supplier<String> {
    override fun get(): String = config.getFileName()
}
