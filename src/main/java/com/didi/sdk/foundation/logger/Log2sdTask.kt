/*
 * When invoked, hands an already joined message to performLog2sd, using the defaults for a null
 * filename or tag and an empty string for a null message.
 */
package com.didi.sdk.foundation.logger

internal class Log2sdTask(
    private val slaveLogger: SlaveLogger,
    private val filename: String?,
    private val tag: String?,
    private val concatMsg: String?,
    private val logLevel: Int
) : () -> Unit {
    override fun invoke() {
        slaveLogger.performLog2sd(filename ?: DEFAULT_LOG_FILE, tag ?: DEFAULT_LOG_TAG, concatMsg ?: "", logLevel)
    }
}
