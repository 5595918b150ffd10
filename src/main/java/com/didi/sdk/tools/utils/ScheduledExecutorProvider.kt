/*
 * Builds a new scheduler on each invoke, using the max pool size as its core thread count.
 */
package com.didi.sdk.tools.utils

import java.util.concurrent.ScheduledThreadPoolExecutor

internal object ScheduledExecutorProvider : () -> ScheduledThreadPoolExecutor {

    override fun invoke(): ScheduledThreadPoolExecutor {
        // The work queue is unbounded, so ScheduledRejectionHandler receives tasks only after
        // shutdown.
        return ScheduledThreadPoolExecutor(
            ThreadPoolSizes.getMaxPoolSize(),
            ScheduledThreadFactory,
            ScheduledRejectionHandler
        )
    }
}
