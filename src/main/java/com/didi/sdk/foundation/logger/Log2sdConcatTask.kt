/*
 * A no-argument function that, when invoked, passes msg and e, joined by slaveLogger.concatLog, to
 * performLog2sd, using the defaults for a null filename or tag.
 */
package com.didi.sdk.foundation.logger

internal class Log2sdConcatTask(
    private val slaveLogger: SlaveLogger,
    private val filename: String?,
    private val tag: String?,
    private val msg: String?,
    private val e: Throwable?,
    private val logLevel: Int
) : () -> Unit {
    override fun invoke() {
        slaveLogger.performLog2sd(
            filename ?: DEFAULT_LOG_FILE,
            tag ?: DEFAULT_LOG_TAG,
            slaveLogger.concatLog(msg, e),
            logLevel
        )
    }
}
