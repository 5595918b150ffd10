/*
 * Builds a new single-thread executor on each invoke, running disk tasks one at a time in
 * submission order.
 */
package com.didi.sdk.tools.utils

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object DiskIoExecutorProvider : () -> ThreadPoolExecutor {

    override fun invoke(): ThreadPoolExecutor {
        // Once 1024 tasks are already queued, further submissions go to DiskIoRejectionHandler.
        return ThreadPoolExecutor(
            1,
            1,
            0L, TimeUnit.MILLISECONDS,
            LinkedBlockingQueue(1024),
            DiskIoThreadFactory,
            DiskIoRejectionHandler
        )
    }
}
