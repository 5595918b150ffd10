/*
 * Builds a new general-purpose pool on each invoke, with both sizes taken from ThreadPoolSizes.
 */
package com.didi.sdk.tools.utils

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object ExecutorProvider : () -> ThreadPoolExecutor {

    override fun invoke(): ThreadPoolExecutor {
        // Threads beyond the core count start only when 128 tasks are waiting, and they exit after
        // one idle second.
        return ThreadPoolExecutor(
            ThreadPoolSizes.getCpuCount() + 1,
            ThreadPoolSizes.getMaxPoolSize(),
            1L, TimeUnit.SECONDS,
            LinkedBlockingQueue(128),
            ExecutorThreadFactory,
            ExecutorRejectionHandler
        )
    }
}
