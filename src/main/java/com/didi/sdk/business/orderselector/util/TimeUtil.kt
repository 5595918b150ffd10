/*
 * Whole seconds since the epoch, truncated, so 1999 ms gives 1.
 */
package com.didi.sdk.business.orderselector.util

/** The clock the selector's countdowns are measured against, in seconds. */
object TimeUtil {
    @JvmStatic
    fun currentTime(): Long = System.currentTimeMillis() / 1000
}
